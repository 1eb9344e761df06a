/*
 * Binds the playback_speed layout, whose ConstraintLayout root holds a close button, a speed
 * label, a TickSeekBar and a title. Both inflate overloads inflate the layout and pass it to bind.
 * bind returns a binding only when all four views are found; otherwise it throws, naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.album.widget.TickSeekBar;

public final class PlaybackSpeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView playbackSpeed;

  /**
   * The seek_bar lookup is cast to TickSeekBar, so another view class under that id raises
   * ClassCastException.
   */
  @NonNull
  public final TickSeekBar seekBar;

  @NonNull
  public final AppCompatTextView title;

  public PlaybackSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView playbackSpeed,
      @NonNull TickSeekBar seekBar, @NonNull AppCompatTextView title) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.playbackSpeed = playbackSpeed;
    this.seekBar = seekBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false; the next lines attach by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Checks run in the order close_button, playback_speed, seek_bar, title. For example, if only
    // seek_bar is absent, the first two succeed and id holds R.id.seek_bar at the break.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.playback_speed;
      AppCompatTextView playbackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      TickSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new PlaybackSpeedBinding((ConstraintLayout) rootView, closeButton, playbackSpeed,
          seekBar, title);
    }
    // Only a break reaches here; getResourceName converts id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
