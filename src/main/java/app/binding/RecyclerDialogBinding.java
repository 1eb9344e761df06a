/*
 * Binds the recycler_dialog layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout. Its children are a close button, a ConstraintLayout container, description and
 * title text views, and a RecyclerView. The inflate overloads build the tree and call bind. bind
 * finds the five children in order and either builds the binding or throws an error naming the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class RecyclerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Takes the views as given, with no null checks. bind is what makes sure each argument is a view
   * it actually found.
   */
  public RecyclerDialogBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView description, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView title) {
    this.root = root;
    this.closeButton = closeButton;
    this.container = container;
    this.description = description;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  /**
   * Returns the LinearLayoutCompat root, narrowing the ViewBinding return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so root is the layout's root view, not
    // parent. The parent only shapes its layout params.
    View root = inflater.inflate(R.layout.recycler_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static RecyclerDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      // container is a ConstraintLayout child, not the root. bind searches for it under rootView
      // like any other id.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The RecyclerView is only located here. This binding gives it no adapter or layout manager.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires rootView to be a LinearLayoutCompat. A tree from another layout
      // whose child ids happen to match still fails here with ClassCastException.
      return new RecyclerDialogBinding((LinearLayoutCompat) rootView, closeButton, container,
          description, recyclerView, title);
    }
    // Runs only after a break. id then names the first view, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
