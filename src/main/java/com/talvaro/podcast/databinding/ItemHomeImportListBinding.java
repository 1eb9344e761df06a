/*
 * Holds the views of R.layout.item_home_import_list under a ConstraintLayout root: two image
 * views, icon and tipsIcon, and a title. inflate builds the root and delegates to bind. bind
 * checks icon, tips_icon and title in that order and builds the binding only when none is missing,
 * so every public field is non-null once construction returns.
 */
package com.talvaro.podcast.databinding;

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

/**
 * Binds R.layout.item_home_import_list, one import source as a list row.
 */
public final class ItemHomeImportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView tipsIcon;

  @NonNull
  public final AppCompatTextView title;

  private ItemHomeImportListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatImageView tipsIcon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.tipsIcon = tipsIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeImportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params and is not allowed to attach. Attaching
    // happens below, so attachToParent set to true with a null parent is not a valid call.
    View root = inflater.inflate(R.layout.item_home_import_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeImportListBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. With icon present and tips_icon absent, the break leaves
    // id as R.id.tips_icon, and the message reads "Missing required view with ID: " followed by
    // that id's resource name.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tips_icon;
      AppCompatImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. The three children are
      // passed in the same order they were looked up.
      return new ItemHomeImportListBinding((ConstraintLayout) rootView, icon, tipsIcon, title);
    }
    // Only a break from the block above reaches this line, so id always holds a real id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
