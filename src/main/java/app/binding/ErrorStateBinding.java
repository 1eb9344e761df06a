/*
 * Adds the error_state layout's views straight into a ViewGroup the caller supplies, then keeps
 * typed references to the error button, container, description, image and loading view found
 * inside it. Unlike the other bindings here, the root is that caller's ViewGroup itself rather
 * than a view produced by inflation, so getRoot hands the parent back. bind can also be aimed at
 * any view that already contains these five ids, and it throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView errorButton;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final View loadingView;

  public ErrorStateBinding(@NonNull View rootView, @NonNull AppCompatTextView errorButton,
      @NonNull ConstraintLayout errorContainer, @NonNull TextView errorDescription,
      @NonNull AppCompatImageView errorImage, @NonNull View loadingView) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorContainer = errorContainer;
    this.errorDescription = errorDescription;
    this.errorImage = errorImage;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before any inflation, since the annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind then
    // searches parent itself.
    inflater.inflate(R.layout.error_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_button;
      AppCompatTextView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_container;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_description;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_image;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so any kind of view can serve as the root here.
      return new ErrorStateBinding(rootView, errorButton, errorContainer, errorDescription, errorImage, loadingView);
    }
    // Example: if error_image is absent, the first three lookups succeed, the fourth breaks out,
    // and the message names error_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
