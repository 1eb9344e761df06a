/*
 * Binds the tourist screen's root ConstraintLayout and its three children: bottom navigation,
 * RecyclerView and SwipeRefreshLayout. inflate builds activity_tourist and passes the root to
 * bind, which checks the views one by one with nested ifs. It builds the binding only when all
 * three are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.widget.BottomNavigationLayout;

/**
 * Views of the tourist screen (activity_tourist): the community list and the bottom navigation.
 */
public final class ActivityTouristBinding implements ViewBinding {
  /**
   * Public and final; it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationLayout bottomNavigationLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityTouristBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationLayout bottomNavigationLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's root, not parent. Attaching by hand needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tourist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouristBinding bind(@NonNull View rootView) {
    // Each successful lookup reassigns id before the next one, so a failed check falls out of the
    // nested ifs with id naming that view. For example, a layout without recycler_view reaches the
    // throw with id equal to R.id.recycler_view, and swipe_refresh_layout is never searched.
    int id = R.id.bottom_navigation_layout;
    BottomNavigationLayout bottomNavigationLayout = ViewBindings.findChildViewById(rootView, id);
    if (bottomNavigationLayout != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = R.id.swipe_refresh_layout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout != null) {
          // The root must be a ConstraintLayout, or this cast throws ClassCastException.
          return new ActivityTouristBinding((ConstraintLayout) rootView, bottomNavigationLayout,
              recyclerView, swipeRefreshLayout);
        }
      }
    }
    // The name comes back as package:id/entry, for example ending in :id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
