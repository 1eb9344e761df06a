/*
 * Binds the dialog that asks whether an imported file should be read aloud or turned into a
 * podcast. It offers one inflate method, which inflates the layout without attaching it,
 * optionally adds it to parent, and then calls bind. bind checks its five children in turn and
 * throws a NullPointerException naming the first one missing. Only a full match reaches the
 * private constructor, with the root cast to ConstraintLayout.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.dialog_fragment_import_task_type: read the imported file aloud, or make a podcast of it.
 */
public final class DialogFragmentImportTaskTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatRadioButton podcastButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton readerButton;

  @NonNull
  public final AppCompatTextView submitButton;

  private DialogFragmentImportTaskTypeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull AppCompatRadioButton podcastButton, @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton readerButton, @NonNull AppCompatTextView submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.podcastButton = podcastButton;
    this.radioGroup = radioGroup;
    this.readerButton = readerButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true and parent is null, addView throws a NullPointerException.
   */
  @NonNull
  public static DialogFragmentImportTaskTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses parent's layout params, and it returns the inflated view
    // itself, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_fragment_import_task_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentImportTaskTypeBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so the throw after the block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.podcast_button;
      AppCompatRadioButton podcastButton = ViewBindings.findChildViewById(rootView, id);
      if (podcastButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // readerButton is bound from R.id.m7, not from an id that shares its field's name.
      id = R.id.m7;
      AppCompatRadioButton readerButton = ViewBindings.findChildViewById(rootView, id);
      if (readerButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogFragmentImportTaskTypeBinding((ConstraintLayout) rootView, closeButton, podcastButton, radioGroup, readerButton, submitButton);
    }
    // Runs only after a break out of missingId; getResourceName turns the recorded id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
