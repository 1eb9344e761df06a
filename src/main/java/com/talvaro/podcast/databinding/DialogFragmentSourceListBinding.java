/*
 * Binds the import source sheet: the close button, the list of sources and a file-size tip made of
 * a text, an arrow and a Group. inflate creates the layout unattached, adds it to parent only when
 * asked, and then calls bind. bind checks the five ids in declaration order and stops at the first
 * missing one with a NullPointerException. A complete set is passed with the root, cast to
 * ConstraintLayout, to the private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.dialog_fragment_source_list, the sheet listing import sources with a size tip.
 */
public final class DialogFragmentSourceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView fileSizeTips;

  @NonNull
  public final AppCompatImageView iconTipsArrow;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes every view it references together.
   * Which views it covers is set in the layout, not here.
   */
  @NonNull
  public final Group tipsGroup;

  private DialogFragmentSourceListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView fileSizeTips, @NonNull AppCompatImageView iconTipsArrow, @NonNull RecyclerView recyclerView, @NonNull Group tipsGroup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fileSizeTips = fileSizeTips;
    this.iconTipsArrow = iconTipsArrow;
    this.recyclerView = recyclerView;
    this.tipsGroup = tipsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent together with attachToParent true fails in addView with a NullPointerException.
   */
  @NonNull
  public static DialogFragmentSourceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_source_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSourceListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if close_button is absent, the later ids are never checked and
    // the error names close_button.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.file_size_tips;
      AppCompatTextView fileSizeTips = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTips == null) {
        break missingId;
      }

      id = R.id.icon_tips_arrow;
      AppCompatImageView iconTipsArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconTipsArrow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips_group;
      Group tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      // Runs only when all five views were found; casting a non-ConstraintLayout root throws
      // ClassCastException.
      return new DialogFragmentSourceListBinding((ConstraintLayout) rootView, closeButton, fileSizeTips, iconTipsArrow, recyclerView, tipsGroup);
    }
    // Reports the id of the lookup that failed, taken from id, which was set just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
