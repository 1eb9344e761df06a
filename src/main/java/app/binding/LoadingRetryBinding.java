/*
 * Holds typed references to the views of the loading_retry layout so callers need no id lookups of
 * their own. Both inflate overloads end in bind, and bind also accepts a view inflated elsewhere.
 * bind looks up five required children in a fixed order and throws on the first one that is
 * absent. If all are found, it returns an instance whose final fields point at those children and
 * at the ConstraintLayout root.
 */
package app.binding;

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
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class LoadingRetryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView retryButton;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  public LoadingRetryBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingView,
      @NonNull AppCompatTextView nextButton, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView retryButton,
      @NonNull StatusBarPlaceholder statusBarPlaceholder) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the view is built without a parent's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done by addView below, so parent must be
    // non-null whenever attachToParent is true or this call fails.
    View root = inflater.inflate(R.layout.loading_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingRetryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading_view;
      // The generic return casts the found view to ProgressBar, so a view with this id of another
      // class throws ClassCastException here instead of reaching the null check.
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

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view
      // exception.
      return new LoadingRetryBinding((ConstraintLayout) rootView, loadingView, nextButton,
          recyclerView, retryButton, statusBarPlaceholder);
    }
    // id still holds the last id tried: if loading_view is found but next_button is not, the
    // message carries next_button's resource name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
