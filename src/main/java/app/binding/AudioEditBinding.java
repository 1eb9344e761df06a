/*
 * Holds typed references to the fifteen required child views of one inflated layout, plus its
 * ConstraintLayout root, so callers can reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each required id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. Once
 * built, the instance only stores final references and does no further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.WaveColumnFormView;
import com.talvaro.podcast.widget.LoadingButton;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the root through getRoot.
 */
public final class AudioEditBinding implements ViewBinding {
  /**
   * This is the same object bind received, already cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView editText;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final LinearLayoutCompat progressContainer;

  @NonNull
  public final AppCompatTextView retryButton;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView voiceName;

  @NonNull
  public final AppCompatTextView voiceTrial;

  @NonNull
  public final WaveColumnFormView waveColumnForm;

  /**
   * Stores each view as given, without checking it. bind is the path that null-checks every lookup
   * before calling this constructor.
   */
  public AudioEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull Space bottomSpace, @NonNull AppCompatTextView durationText,
      @NonNull AppCompatTextView editText, @NonNull FrameLayout loadingView,
      @NonNull AppCompatImageView playButton, @NonNull LinearLayoutCompat progressContainer,
      @NonNull AppCompatTextView retryButton, @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull LoadingButton submitButton, @NonNull AppCompatTextView tips,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView voiceName,
      @NonNull AppCompatTextView voiceTrial, @NonNull WaveColumnFormView waveColumnForm) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomSpace = bottomSpace;
    this.durationText = durationText;
    this.editText = editText;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.progressContainer = progressContainer;
    this.retryButton = retryButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.submitButton = submitButton;
    this.tips = tips;
    this.title = title;
    this.voiceName = voiceName;
    this.voiceTrial = voiceTrial;
    this.waveColumnForm = waveColumnForm;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static AudioEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static AudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so a non-null parent only supplies layout
    // params for the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.audio_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, this throws after the root may already have been added to the
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final return throws
   * ClassCastException. A view with the right id but an incompatible class fails with
   * ClassCastException at the local assignment.
   */
  @NonNull
  public static AudioEditBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw, with id still holding the id that
    // was last tried. For example, if back_button is found but bottom_space is not, id holds
    // R.id.bottom_space when the message is built.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.duration_text;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayoutCompat progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_name;
      AppCompatTextView voiceName = ViewBindings.findChildViewById(rootView, id);
      if (voiceName == null) {
        break missingId;
      }

      id = R.id.voice_trial;
      AppCompatTextView voiceTrial = ViewBindings.findChildViewById(rootView, id);
      if (voiceTrial == null) {
        break missingId;
      }

      id = R.id.wave_column_form;
      WaveColumnFormView waveColumnForm = ViewBindings.findChildViewById(rootView, id);
      if (waveColumnForm == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null.
      return new AudioEditBinding((ConstraintLayout) rootView, backButton, bottomSpace,
          durationText, editText, loadingView, playButton, progressContainer, retryButton,
          statusBarPlaceholder, submitButton, tips, title, voiceName, voiceTrial, waveColumnForm);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
