/*
 * Binds the layout R.layout.N, rooted in a ConstraintLayout, to four required children: a close
 * AppCompatImageView, two AppCompatTextView fields and a SeekBar. inflate produces the view tree
 * and delegates to bind, which is also usable on a root inflated elsewhere. bind searches for the
 * children one after another and creates the binding only if every one exists. Otherwise it throws
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * View binding for the layout {@code R.layout.N}.
 */
public final class PlaybackSpeedDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView playbackSpeed;

  /**
   * Plain platform SeekBar found under R.id.n8. This binding holds the reference only and attaches
   * no listener.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView title;

  public PlaybackSpeedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView playbackSpeed,
      @NonNull SeekBar seekBar, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.playbackSpeed = playbackSpeed;
    this.seekBar = seekBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params but is not attached during inflation. When attachToParent is
    // true, the root is added to parent below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.N, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order C0, P6, n8, xa. Because id is set before each search, a miss on n8
    // leaves id equal to R.id.n8 for the message, and xa is skipped.
    missingId: {
      id = R.id.C0;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.P6;
      AppCompatTextView playbackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.n8;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reachable when all four views were found. The cast requires the root to be a
      // ConstraintLayout.
      return new PlaybackSpeedDialogBinding((ConstraintLayout) rootView, closeButton, playbackSpeed,
          seekBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
