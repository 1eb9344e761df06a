/*
 * Binds the player_seek_bar layout's six child views, among them a TickSeekBar and a TimeSeekBar,
 * to typed final fields. Either inflate overload hands the inflated root to bind. bind looks up
 * back_button, seek_bar, seek_bar2, share_button, status_bar_placeholder and title_bar_container
 * in that order and throws a NullPointerException naming the first absent id. Otherwise it builds
 * the binding around the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.album.widget.TickSeekBar;
import com.talvaro.podcast.ui.details.album.widget.TimeSeekBar;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class PlayerSeekBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TickSeekBar seekBar;

  /**
   * Filled from the view with id seek_bar2, not from an id that matches the field name.
   */
  @NonNull
  public final TimeSeekBar timeSeekBar;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final ConstraintLayout titleBarContainer;

  /**
   * The fourth argument, named seekBar2, is the one stored in timeSeekBar.
   */
  public PlayerSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull TickSeekBar seekBar,
      @NonNull TimeSeekBar seekBar2, @NonNull AppCompatImageView shareButton,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull ConstraintLayout titleBarContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.seekBar = seekBar;
    this.timeSeekBar = seekBar2;
    this.shareButton = shareButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.player_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSeekBarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The two seek bars have different classes, and each assignment casts to its declared class,
      // so swapping seek_bar and seek_bar2 in the layout throws ClassCastException on whichever
      // lookup hits the wrong class first.
      id = R.id.seek_bar;
      TickSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar2;
      TimeSeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.title_bar_container;
      ConstraintLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new PlayerSeekBarBinding((ConstraintLayout) rootView, backButton, seekBar, timeSeekBar,
          shareButton, statusBarPlaceholder, titleBarContainer);
    }
    // getResourceName gives the package:id/name form, so a missing seek_bar2 produces a message
    // ending in id/seek_bar2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
