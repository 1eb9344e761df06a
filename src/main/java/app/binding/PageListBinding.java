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

import m3.b_2;
import m3.c_2;
import v.O_2;
import v.Q_2;

/**
  * 列表页面布局
 */
public final class PageListBinding implements b_2 {
  /**
   * The root is the inflated layout itself, cast in bind(); bind() fails with a ClassCastException
   * if the layout's root is not a ConstraintLayout.
   */
  @O_2
  public final ConstraintLayout rootView;

  @O_2
  public final AppBarLayout appBar;

  /**
   * 分类
   */
  @O_2
  public final RecyclerView categoryList;

  @O_2
  public final RecyclerView recyclerView;

  @O_2
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * 刷新组件
   */
  @O_2
  public final SwipeRefreshLayout swipeRefreshLayout;

  @O_2
  public final AppCompatTextView title;

  public PageListBinding(@O_2 ConstraintLayout rootView, @O_2 AppBarLayout appBarLayout,
      @O_2 RecyclerView categoryList, @O_2 RecyclerView recyclerView,
      @O_2 StatusBarPlaceholder statusBarPlaceholder,
      @O_2 SwipeRefreshLayout swipeRefreshLayout, @O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.appBar = appBarLayout;
    this.categoryList = categoryList;
    this.recyclerView = recyclerView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @O_2
  public static PageListBinding inflate(@O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @O_2
  public static PageListBinding inflate(@O_2 LayoutInflater inflater,
      @Q_2 ViewGroup parent, boolean attachToParent) {
    // Inflate with attachToParent false so the parent only supplies layout params; attaching is
    // done by hand below so the returned root is always the inflated view, not the parent.
    View root = inflater.inflate(R.layout.f0, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here without a check, so a null parent with attachToParent true
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @O_2
  public static PageListBinding bind(@O_2 View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup records its id before searching, so a break leaves the id of the first missing
    // view for the error message.
    missingId: {
      id = R.id.D;
      AppBarLayout appBar = c_2.a(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.u0;
      RecyclerView categoryList = c_2.a(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.z7;
      RecyclerView recyclerView = c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = c_2.a(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.G9;
      SwipeRefreshLayout swipeRefreshLayout = c_2.a(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout; any other root type throws
      // a ClassCastException here, not the missing-view error.
      return new PageListBinding((ConstraintLayout) rootView, appBar, categoryList, recyclerView,
          statusBarPlaceholder, swipeRefreshLayout, title);
    }
    // Resolved only on failure, so a missing view costs a resource-name lookup just when the
    // exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
