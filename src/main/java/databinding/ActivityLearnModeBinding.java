/*
 * Holds direct references to the learn-mode screen's views so callers never look them up again.
 * inflate builds the view tree from the layout and hands its root to bind. bind looks up each
 * required view by id, in the same order as the fields. If all are found, it builds the binding
 * through the private constructor; otherwise it throws, naming the first id it could not find.
 * Every field is final and set once construction succeeds, and bind requires the root to be a
 * ConstraintLayout because it casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.talvaro.podcast.ui.details.widget.AskQuestionView;
import com.talvaro.podcast.widget.MarqueeTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * View binding for the layout {@code R.layout.activity_learn_mode} (learn mode: transcript,
 * player and the voice question panel).
 */
public final class ActivityLearnModeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AskQuestionView askQuestionView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatTextView contentView;

  @NonNull
  public final AppCompatTextView endTime;

  /**
   * A ConstraintLayout Group is looked up like any other view, but it sets the visibility of the
   * views it references rather than drawing anything itself.
   */
  @NonNull
  public final Group groupTitleMask;

  @NonNull
  public final AppCompatImageView iconStatus;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView playbackSpeedButton;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView startTime;

  @NonNull
  public final AppCompatTextView statusButton;

  @NonNull
  public final LinearLayoutCompat statusContainer;

  @NonNull
  public final AppCompatTextView statusDescription;

  @NonNull
  public final AppCompatTextView statusTitle;

  @NonNull
  public final MarqueeTextView title;

  @NonNull
  public final View topShadow;

  @NonNull
  public final AppCompatImageView voiceButton;

  /**
   * Private, so only bind creates instances, and every instance has passed all the null checks
   * there.
   */
  private ActivityLearnModeBinding(@NonNull ConstraintLayout rootView, @NonNull AskQuestionView askQuestionView, @NonNull AppCompatImageView backButton, @NonNull View bottomShadow, @NonNull Space bottomSpace, @NonNull AppCompatTextView contentView, @NonNull AppCompatTextView endTime, @NonNull Group groupTitleMask, @NonNull AppCompatImageView iconStatus, @NonNull ProgressBar loadingView, @NonNull AppCompatImageView moreButton, @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView playbackSpeedButton, @NonNull ConstraintLayout playerContainer, @NonNull ScrollView scrollView, @NonNull SeekBar seekBar, @NonNull AppCompatTextView startTime, @NonNull AppCompatTextView statusButton, @NonNull LinearLayoutCompat statusContainer, @NonNull AppCompatTextView statusDescription, @NonNull AppCompatTextView statusTitle, @NonNull MarqueeTextView title, @NonNull View topShadow, @NonNull AppCompatImageView voiceButton) {
    this.rootView = rootView;
    this.askQuestionView = askQuestionView;
    this.backButton = backButton;
    this.bottomShadow = bottomShadow;
    this.bottomSpace = bottomSpace;
    this.contentView = contentView;
    this.endTime = endTime;
    this.groupTitleMask = groupTitleMask;
    this.iconStatus = iconStatus;
    this.loadingView = loadingView;
    this.moreButton = moreButton;
    this.playButton = playButton;
    this.playbackSpeedButton = playbackSpeedButton;
    this.playerContainer = playerContainer;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.startTime = startTime;
    this.statusButton = statusButton;
    this.statusContainer = statusContainer;
    this.statusDescription = statusDescription;
    this.statusTitle = statusTitle;
    this.title = title;
    this.topShadow = topShadow;
    this.voiceButton = voiceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Part of the ViewBinding contract: the root of the bound layout, the one view a caller needs
    // in order to show the whole tree.
    return rootView;
  }

  @NonNull
  public static ActivityLearnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the inflater uses parent only for layout params;
    // attaching is done explicitly below. When attachToParent is true, parent must not be null, or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_learn_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both ways of obtaining a binding end in bind, so an inflated layout and an existing view go
    // through the same checks.
    return bind(root);
  }

  @NonNull
  public static ActivityLearnModeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any failed lookup leaves this labelled block for the error path after it; only a complete
    // set of views reaches the return inside.
    missingId: {
      id = R.id.ask_question_view;
      // ViewBindings.findChildViewById searches the descendants of rootView and gives null when no
      // view has this id.
      AskQuestionView askQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionView == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.content_view;
      AppCompatTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.end_time;
      AppCompatTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // The Group has to be present like every other view here; a layout without it fails the same
      // way as one missing a visible view.
      id = R.id.group_title_mask;
      Group groupTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleMask == null) {
        break missingId;
      }

      id = R.id.icon_status;
      AppCompatImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playback_speed_button;
      AppCompatImageView playbackSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedButton == null) {
        break missingId;
      }

      id = R.id.player_container;
      ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_time;
      AppCompatTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.status_button;
      AppCompatTextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayoutCompat statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_description;
      AppCompatTextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.status_title;
      AppCompatTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.title;
      MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Last lookup; the order of the checks only decides which id is reported when more than one
      // is missing.
      id = R.id.voice_button;
      AppCompatImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. Casting the root to ConstraintLayout fails
      // with ClassCastException if the layout's root is of another class.
      return new ActivityLearnModeBinding((ConstraintLayout) rootView, askQuestionView, backButton, bottomShadow, bottomSpace, contentView, endTime, groupTitleMask, iconStatus, loadingView, moreButton, playButton, playbackSpeedButton, playerContainer, scrollView, seekBar, startTime, statusButton, statusContainer, statusDescription, statusTitle, title, topShadow, voiceButton);
    }
    // The id still holds the first missing view. getResourceName gives the full "package:id/entry"
    // form, for example ending in "id/back_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the resource name, so the crash points straight at the layout that lacks the
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
