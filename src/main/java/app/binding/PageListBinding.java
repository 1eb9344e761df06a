/*
 * Binds a list screen: a root ConstraintLayout with an app bar, a title text, a status bar
 * placeholder, a category RecyclerView, a second RecyclerView and a swipe-to-refresh container,
 * inflated from the fragment_community layout. inflate creates the tree and passes it to bind,
 * which finds six children by id and either builds the binding or throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
  * 列表页面布局
 */
public final class PageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the constructor parameter appBarLayout, under a different name.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * 分类
   */
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * 刷新组件
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * categoryList and recyclerView share a type, so passing them in swapped order compiles without
   * complaint and binds each field to the other list.
   */
  public PageListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.appBar = appBarLayout;
    this.categoryList = categoryList;
    this.recyclerView = recyclerView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters; attaching is left to the check below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageListBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup jumps past the return with id set to the id that failed, which the code
    // after the block turns into the message.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The two RecyclerViews are found by distinct ids; findChildViewById returns the first match
      // in child order, so an id reused in the layout would bind the earlier view.
      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The search covers every descendant, so a nested view with this id that comes earlier in
      // child order would be picked instead.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all six lookups
      // have already succeeded.
      return new PageListBinding((ConstraintLayout) rootView, appBar, categoryList, recyclerView,
          statusBarPlaceholder, swipeRefreshLayout, title);
    }
    // The numeric id becomes a readable resource name for the message; an id with no name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
