/*
 * Holds four BottomNavigationItem tabs, found by R.id.tab_home, tab_file, tab_recommend and
 * tab_mine, that R.layout.view_bottom_navigation_layout merges into a caller-supplied parent.
 * inflate adds those views to the parent and binds against it, so the parent becomes the root.
 * bind resolves the four tabs in order and constructs the binding only when every one is present,
 * leaving no null tab field.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.widget.BottomNavigationItem;

/**
 * Binds R.layout.view_bottom_navigation_layout, a merge layout whose tabs go straight into the
 * given parent (the BottomNavigationLayout), so the root held here is that parent.
 */
public final class ViewBottomNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationItem tabHome;

  @NonNull
  public final BottomNavigationItem tabFile;

  @NonNull
  public final BottomNavigationItem tabRecommend;

  @NonNull
  public final BottomNavigationItem tabMine;

  private ViewBottomNavigationLayoutBinding(@NonNull View rootView,
      @NonNull BottomNavigationItem tabHome, @NonNull BottomNavigationItem tabFile,
      @NonNull BottomNavigationItem tabRecommend, @NonNull BottomNavigationItem tabMine) {
    this.rootView = rootView;
    this.tabHome = tabHome;
    this.tabFile = tabFile;
    this.tabRecommend = tabRecommend;
    this.tabMine = tabMine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout must be attached during inflation, so the two-argument inflate adds the tabs
    // directly to parent rather than returning a new root.
    inflater.inflate(R.layout.view_bottom_navigation_layout, parent);
    // The tabs are looked up inside parent, because that is where the merge put them.
    return bind(parent);
  }

  @NonNull
  public static ViewBottomNavigationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each tab's id is stored before its lookup. With tab_home and tab_file present but
    // tab_recommend missing, the break leaves id as R.id.tab_recommend, and that tab is named even
    // if tab_mine is missing too.
    missingId: {
      id = R.id.tab_home;
      BottomNavigationItem tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_file;
      BottomNavigationItem tabFile = ViewBindings.findChildViewById(rootView, id);
      if (tabFile == null) {
        break missingId;
      }

      id = R.id.tab_recommend;
      BottomNavigationItem tabRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tabRecommend == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      BottomNavigationItem tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      // All four tabs were found. The root is kept as a plain View because it is the caller's
      // parent.
      return new ViewBottomNavigationLayoutBinding(rootView, tabHome, tabFile, tabRecommend,
          tabMine);
    }
    // The message names only the first missing tab, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
