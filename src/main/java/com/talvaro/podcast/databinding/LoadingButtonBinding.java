/*
 * Holds a TextView content and a ProgressBar loading that R.layout.loading_button places directly
 * into a caller-supplied parent. inflate adds the layout's views to that parent and then calls
 * bind on the parent itself, so getRoot returns the caller's view, not one built from the layout.
 * bind can also be called on any view that already contains both ids, and it builds the binding
 * only when both are found.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Binds R.layout.loading_button, a merge layout whose views go straight into the given parent
 * (the LoadingButton), so the root held here is that parent.
 */
public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ProgressBar loading;

  private LoadingButtonBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.content = content;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout requires because it has no
    // root of its own to return. Its views become children of parent.
    inflater.inflate(R.layout.loading_button, parent);
    // The lookups run against parent, since the merged views now live among its children.
    return bind(parent);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    // content is checked first, so if both views are absent the exception names R.id.content.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // rootView is stored without a cast because it is whatever view the caller passed, not a
      // view from the layout.
      return new LoadingButtonBinding(rootView, content, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
