/*
 * Gives typed access to the type_choice layout: a close button, a RadioGroup with podcast and
 * reader radio buttons, a submit text view and a title, all under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind. bind finds each child by id and builds the binding only
 * if all six are present; otherwise it throws an exception naming the first missing id in lookup
 * order. The binding does not read or change which radio button is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypeChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatRadioButton podcastButton;

  /**
   * The group is held separately from the two buttons, so its checked state can be read or
   * listened to without going through the buttons.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton readerButton;

  /**
   * The submit control is typed as a text view, so click handling is attached to it like any view;
   * nothing here wires a listener.
   */
  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView title;

  public TypeChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatRadioButton podcastButton,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton readerButton,
      @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.podcastButton = podcastButton;
    this.radioGroup = radioGroup;
    this.readerButton = readerButton;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root receives matching layout params; attachment is left
    // to the attachToParent check below.
    View root = inflater.inflate(R.layout.type_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order close_button, podcast_button, radio_group, reader_button,
    // submit_button, title. Each one is found by id under rootView, so the order does not depend
    // on how the views are nested.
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

      id = R.id.reader_button;
      AppCompatRadioButton readerButton = ViewBindings.findChildViewById(rootView, id);
      if (readerButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all six views were found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TypeChoiceBinding((ConstraintLayout) rootView, closeButton, podcastButton,
          radioGroup, readerButton, submitButton, title);
    }
    // id still holds the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
