/*
 * Holds typed references to the views of the input_screen layout: a back button, description and
 * title texts, an edit text with a length label, two guidelines, a status bar placeholder and a
 * loading submit button, all under a ConstraintLayout root. The inflate methods create the layout
 * and delegate to bind, which can also be called directly on an existing root. bind looks up all
 * eleven ids in alphabetical order and throws on the first one missing, so no field of a built
 * binding is null. The root cast in bind ties this class to a ConstraintLayout at the top of the
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.LoadingButton;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class InputScreenBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the screen. It comes from the cast in bind, so a layout whose
   * root is another type fails there.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final AppCompatTextView inputLength;

  /**
   * Guidelines only position other views, yet bind still requires both guideline ids, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final LoadingButton submit;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Takes eleven views and stores them unchanged. Nothing here checks them, so only bind enforces
   * that they are present.
   */
  public InputScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatEditText input, @NonNull AppCompatTextView inputLength,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull LoadingButton submit,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView titleText) {
    this.root = rootView;
    this.backButton = backButton;
    this.descriptionText = descriptionText;
    this.input = input;
    this.inputLength = inputLength;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.submit = submit;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InputScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. The step below then adds it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.input_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputScreenBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return to the throw, carrying the id that failed, so the
    // error always names the first missing view rather than the last.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_length;
      AppCompatTextView inputLength = ViewBindings.findChildViewById(rootView, id);
      if (inputLength == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.submit;
      LoadingButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new InputScreenBinding((ConstraintLayout) rootView, backButton, descriptionText, input,
          inputLength, leftGuideline, rightGuideline, statusBarPlaceholder, submit, title,
          titleText);
    }
    // For instance, if input_length and submit are both missing, the fourth lookup breaks out
    // first, and the message names input_length in its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
