/*
 * Binds the cloned-voice list screen. Either inflate overload builds activity_voice_clone_list and
 * passes its root to bind. bind looks up back_button, recycler_view, status_view and
 * swipe_refresh_layout in that order, each as its field's class, and hands them with the root to
 * the private constructor. The first absent id ends binding with a NullPointerException naming it.
 * A view of the wrong class, or a root that is not a ConstraintLayout, fails with
 * ClassCastException instead.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusView;

/**
 * Binds R.layout.activity_voice_clone_list, the screen listing the user's cloned voices.
 */
public final class ActivityVoiceCloneListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityVoiceCloneListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull RecyclerView recyclerView, @NonNull StatusView statusView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceCloneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceCloneListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout's root, not parent, reaches bind. attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_voice_clone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceCloneListBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and reaches the throw with id still set to the lookup that
    // failed. For example, a layout lacking status_view ends with id equal to R.id.status_view
    // after back_button and recycler_view were found.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_view;
      // Assigning to the app's StatusView type means the view with id status_view must be that
      // class or a subclass, or this line throws ClassCastException.
      StatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast is the last check.
      return new ActivityVoiceCloneListBinding((ConstraintLayout) rootView, backButton, recyclerView, statusView, swipeRefreshLayout);
    }
    // The resource name has the form package:id/entry, for example ending in :id/status_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
