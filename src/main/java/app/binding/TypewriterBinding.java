/*
 * Binds the six required child views of the typewriter layout to final fields, with a
 * ConstraintLayout as root. Each inflate overload inflates without attaching, adds the view to the
 * parent only on request, and hands it to bind. bind resolves the children in a fixed order, stops
 * at the first one missing and throws with its resource name, and otherwise calls the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.TypewriterView;

public final class TypewriterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypewriterView content;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final LinearLayoutCompat errorMessageContainer;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView loadingView;

  public TypewriterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypewriterView content, @NonNull FrameLayout contentContainer,
      @NonNull AppCompatTextView errorMessage,
      @NonNull LinearLayoutCompat errorMessageContainer, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView loadingView) {
    this.rootView = rootView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.errorMessage = errorMessage;
    this.errorMessageContainer = errorMessageContainer;
    this.guideLine = guideLine;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypewriterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypewriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.typewriter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypewriterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // The view under the content id is the TypewriterView and ends up in the content field,
      // though the local is named typewriter. A view with this id of another class throws
      // ClassCastException at this assignment.
      TypewriterView typewriter = ViewBindings.findChildViewById(rootView, id);
      if (typewriter == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_container;
      LinearLayoutCompat errorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageContainer == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      // Here loading_view must be an AppCompatImageView; other layouts bind the same id name to a
      // ProgressBar, which works only because each lookup stays inside its own root.
      id = R.id.loading_view;
      AppCompatImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a non-ConstraintLayout root
      // gives ClassCastException, not the missing-view exception.
      return new TypewriterBinding((ConstraintLayout) rootView, typewriter, contentContainer,
          errorMessage, errorMessageContainer, guideLine, loadingView);
    }
    // For example, if content through guide_line are found but loading_view is not, id still holds
    // R.id.loading_view and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
