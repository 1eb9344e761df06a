/*
 * Wraps the views of dialog_fragment_input. Both inflate paths build the view tree and pass it to
 * bind, which finds the five required child views by id and hands them, with the root, to the
 * private constructor. The bound views stay in final fields for as long as the binding lives. If
 * bind cannot find a view, it fails with a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Views of dialog_fragment_input, the follow-up question dialog of the search answer page.
 */
public final class DialogFragmentInputBinding implements ViewBinding {
  /**
   * Set only from bind, which casts the inflated root to ConstraintLayout, so a layout with
   * another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final View closeArea;

  @NonNull
  public final LinearLayout deepThinkButton;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final LinearLayout networkModeButton;

  private DialogFragmentInputBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpace, @NonNull View closeArea, @NonNull LinearLayout deepThinkButton, @NonNull AppCompatEditText input, @NonNull LinearLayout networkModeButton) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.closeArea = closeArea;
    this.deepThinkButton = deepThinkButton;
    this.input = input;
    this.networkModeButton = networkModeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so no container's layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. The view is added by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInputBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id holding the
    // missing view. If both close_area and input are absent, the message names close_area, the
    // earlier check.
    missingId: {
      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.close_area;
      View closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.deep_think_button;
      LinearLayout deepThinkButton = ViewBindings.findChildViewById(rootView, id);
      if (deepThinkButton == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.network_mode_button;
      LinearLayout networkModeButton = ViewBindings.findChildViewById(rootView, id);
      if (networkModeButton == null) {
        break missingId;
      }

      return new DialogFragmentInputBinding((ConstraintLayout) rootView, bottomSpace, closeArea, deepThinkButton, input, networkModeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
