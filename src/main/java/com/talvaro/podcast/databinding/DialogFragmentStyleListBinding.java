/*
 * Binds the creation style sheet, with a close button, a loading indicator, a style list and a
 * retry button. inflate builds the layout detached, attaches it to parent on request, and then
 * calls bind. bind verifies the four children one by one and throws a NullPointerException naming
 * the first id it cannot find. When all are present, it builds the binding with the root cast to
 * ConstraintLayout.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.dialog_fragment_style_list, the sheet of creation styles shown after an import.
 */
public final class DialogFragmentStyleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView retryButton;

  private DialogFragmentStyleListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView retryButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call throws.
   */
  @NonNull
  public static DialogFragmentStyleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_style_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStyleListBinding bind(@NonNull View rootView) {
    int id;
    // Every missing child breaks out of this block; the throw after it is the only way out other
    // than the return.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached once all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogFragmentStyleListBinding((ConstraintLayout) rootView, closeButton, loading, recyclerView, retryButton);
    }
    // id holds the last id tried, so the message names the exact child that was absent, for
    // example R.id.retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
