/*
 * Binds the voice screen's layout. Either inflate overload builds activity_voice and hands its
 * root to bind. bind looks up loading_view, next_button, recycler_view and retry_button in that
 * order and passes them, with the root, to the private constructor. The first missing id stops
 * binding with a NullPointerException naming it, so no instance exists with a missing view. The
 * root must be a ConstraintLayout.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Views of activity_voice, the reader voice grid.
 */
public final class ActivityVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView retryButton;

  private ActivityVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingView, @NonNull AppCompatTextView nextButton, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView retryButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from one; the
   * three-argument overload keeps them when given a parent.
   */
  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root. The manual attach below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw with id still
    // holding the failed lookup. For example, when next_button is missing, loading_view has been
    // found, id equals R.id.next_button, and recycler_view is never searched.
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      // Argument order matches the constructor; nextButton and retryButton share a type, so a swap
      // would still compile. The root cast throws ClassCastException for a root that is not a
      // ConstraintLayout.
      return new ActivityVoiceBinding((ConstraintLayout) rootView, loadingView, nextButton, recyclerView, retryButton);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in
    // :id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
