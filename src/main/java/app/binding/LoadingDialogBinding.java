/*
 * Inflates or wraps the loading_dialog layout and keeps references to its root, an inner body
 * layout, a close button, a loading icon and two text views. Both inflate routes end in bind. bind
 * checks five ids in a fixed order and then either builds the binding or throws, naming the first
 * one missing.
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

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A separate ConstraintLayout found by id below root, distinct from the root field.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView iconLoading;

  @NonNull
  public final AppCompatTextView titleDescribe;

  @NonNull
  public final AppCompatTextView titleText;

  public LoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyLayout, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView iconLoading, @NonNull AppCompatTextView titleDescribe,
      @NonNull AppCompatTextView titleText) {
    this.root = rootView;
    this.bodyLayout = bodyLayout;
    this.closeButton = closeButton;
    this.iconLoading = iconLoading;
    this.titleDescribe = titleDescribe;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Parentless inflation, so the root's layout_* attributes are not resolved and the view is not
   * attached anywhere.
   */
  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. parent is passed only for
    // LayoutParams and is used again below only if attachToParent is true, in which case it must
    // be non-null.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id.
    missingId: {
      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon_loading;
      AppCompatImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconLoading == null) {
        break missingId;
      }

      id = R.id.title_describe;
      AppCompatTextView titleDescribe = ViewBindings.findChildViewById(rootView, id);
      if (titleDescribe == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LoadingDialogBinding((ConstraintLayout) rootView, bodyLayout, closeButton,
          iconLoading, titleDescribe, titleText);
    }
    // For example, if body_layout is found but close_button is not, id is R.id.close_button, the
    // lookup stops there, and the message names that resource in package:id/close_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
