/*
 * Adds the player_overlay layout's views directly into a caller-supplied ViewGroup and keeps typed
 * references to the thirteen views it needs: text views, image views, a constraint Group, a
 * navigation bar view, a status bar placeholder and two custom views. The parent passed to inflate
 * becomes the root, so getRoot returns that caller's view rather than one made by inflation. bind
 * can also be run on any view that already contains these ids. It resolves them in alphabetical
 * order and throws on the first missing one, so a built binding has no null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.MicrophoneView;
import com.talvaro.podcast.ui.details.widget.ThinkView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class PlayerOverlayBinding implements ViewBinding {
  /**
   * The parent given to inflate, or whatever view bind was called with. It is kept as a plain View
   * with no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView asrTestView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * A ConstraintLayout Group carries an id like any child, so bind requires it too, and deleting
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Group groupLongPressBottom;

  @NonNull
  public final AppCompatImageView imageAskQuestionBottom;

  @NonNull
  public final AppCompatImageView imageVoice;

  @NonNull
  public final AppCompatTextView imageVoiceTips;

  @NonNull
  public final MicrophoneView microphoneView;

  @NonNull
  public final View navigationBarPlaceholder;

  @NonNull
  public final StatusBarPlaceholder subtitleStatusBar;

  @NonNull
  public final AppCompatTextView textLongPressTips;

  @NonNull
  public final ThinkView thinkView;

  @NonNull
  public final AppCompatTextView toastText;

  @NonNull
  public final AppCompatTextView ttsTestView;

  /**
   * Stores all thirteen views and the root unchanged. Presence is checked only in bind.
   */
  public PlayerOverlayBinding(@NonNull View rootView, @NonNull AppCompatTextView asrTestView,
      @NonNull AppCompatImageView backButton, @NonNull Group groupLongPressBottom,
      @NonNull AppCompatImageView imageAskQuestionBottom, @NonNull AppCompatImageView imageVoice,
      @NonNull AppCompatTextView imageVoiceTips, @NonNull MicrophoneView microphoneView,
      @NonNull View navigationBarPlaceholder, @NonNull StatusBarPlaceholder subtitleStatusBar,
      @NonNull AppCompatTextView textLongPressTips, @NonNull ThinkView thinkView,
      @NonNull AppCompatTextView toastText, @NonNull AppCompatTextView ttsTestView) {
    this.rootView = rootView;
    this.asrTestView = asrTestView;
    this.backButton = backButton;
    this.groupLongPressBottom = groupLongPressBottom;
    this.imageAskQuestionBottom = imageAskQuestionBottom;
    this.imageVoice = imageVoice;
    this.imageVoiceTips = imageVoiceTips;
    this.microphoneView = microphoneView;
    this.navigationBarPlaceholder = navigationBarPlaceholder;
    this.subtitleStatusBar = subtitleStatusBar;
    this.textLongPressTips = textLongPressTips;
    this.thinkView = thinkView;
    this.toastText = toastText;
    this.ttsTestView = ttsTestView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is "parent" before
    // inflating, since the annotation does not enforce this at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so parent now contains every id
    // that bind searches for below.
    inflater.inflate(R.layout.player_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup either continues or breaks out with id holding the failed id. Only an unbroken
    // run reaches the return, so the throw below always means something was missing.
    missingId: {
      id = R.id.asr_test_view;
      AppCompatTextView asrTestView = ViewBindings.findChildViewById(rootView, id);
      if (asrTestView == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.group_long_press_bottom;
      Group groupLongPressBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupLongPressBottom == null) {
        break missingId;
      }

      id = R.id.image_ask_question_bottom;
      AppCompatImageView imageAskQuestionBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageAskQuestionBottom == null) {
        break missingId;
      }

      id = R.id.image_voice;
      AppCompatImageView imageVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageVoice == null) {
        break missingId;
      }

      id = R.id.image_voice_tips;
      AppCompatTextView imageVoiceTips = ViewBindings.findChildViewById(rootView, id);
      if (imageVoiceTips == null) {
        break missingId;
      }

      id = R.id.microphone_view;
      MicrophoneView microphoneView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneView == null) {
        break missingId;
      }

      id = R.id.navigation_bar_placeholder;
      View navigationBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.subtitle_status_bar;
      StatusBarPlaceholder subtitleStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStatusBar == null) {
        break missingId;
      }

      id = R.id.text_long_press_tips;
      AppCompatTextView textLongPressTips = ViewBindings.findChildViewById(rootView, id);
      if (textLongPressTips == null) {
        break missingId;
      }

      id = R.id.think_view;
      ThinkView thinkView = ViewBindings.findChildViewById(rootView, id);
      if (thinkView == null) {
        break missingId;
      }

      id = R.id.toast_text;
      AppCompatTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.tts_test_view;
      AppCompatTextView ttsTestView = ViewBindings.findChildViewById(rootView, id);
      if (ttsTestView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. rootView is passed as is, with
      // no cast.
      return new PlayerOverlayBinding(rootView, asrTestView, backButton, groupLongPressBottom,
          imageAskQuestionBottom, imageVoice, imageVoiceTips, microphoneView, navigationBarPlaceholder,
          subtitleStatusBar, textLongPressTips, thinkView, toastText, ttsTestView);
    }
    // For example, if microphone_view and think_view are both absent, the seventh lookup breaks
    // out first, so the message names microphone_view and think_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
