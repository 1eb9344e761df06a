/*
 * Holds typed references to the views of the edit_dialog layout under a ConstraintLayout root: a
 * body layout, a cancel button, a progress bar, an edit text, a FrameLayout used as the sure
 * button with its text, a title text and a plain View. The inflate methods build the layout and
 * hand its root to bind, or callers pass an existing root to bind themselves. bind resolves the
 * eight children in alphabetical order of their ids and throws on the first one it cannot find. A
 * successful bind therefore yields a binding with every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class EditDialogBinding implements ViewBinding {
  /**
   * The inflated root itself, which is distinct from bodyLayout, the inner ConstraintLayout found
   * by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatEditText msgEditText;

  @NonNull
  public final FrameLayout sureButton;

  @NonNull
  public final AppCompatTextView sureText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View viewLine;

  /**
   * Assigns the views as passed, with no null or type checks of its own. Those checks happen only
   * in bind.
   */
  public EditDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyLayout, @NonNull AppCompatButton cancelButton,
      @NonNull ProgressBar loadingView, @NonNull AppCompatEditText msgEditText,
      @NonNull FrameLayout sureButton, @NonNull AppCompatTextView sureText,
      @NonNull AppCompatTextView titleText, @NonNull View viewLine) {
    this.root = rootView;
    this.bodyLayout = bodyLayout;
    this.cancelButton = cancelButton;
    this.loadingView = loadingView;
    this.msgEditText = msgEditText;
    this.sureButton = sureButton;
    this.sureText = sureText;
    this.titleText = titleText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps whatever layout params inflation gives it without one and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params, never attaching there. The manual addView
    // below does the attaching, so attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw. At that point id
    // still holds the lookup that returned null.
    missingId: {
      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.msg_edit_text;
      AppCompatEditText msgEditText = ViewBindings.findChildViewById(rootView, id);
      if (msgEditText == null) {
        break missingId;
      }

      id = R.id.sure_button;
      FrameLayout sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.sure_text;
      AppCompatTextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. Casting rootView fails with
      // ClassCastException when the inflated root is some other kind of view.
      return new EditDialogBinding((ConstraintLayout) rootView, bodyLayout, cancelButton,
          loadingView, msgEditText, sureButton, sureText, titleText, viewLine);
    }
    // If sure_button is the first absent id, sure_text through view_line are never looked up, and
    // the exception reports sure_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
