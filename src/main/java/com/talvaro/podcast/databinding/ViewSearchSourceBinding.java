package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Views of view_search_source (a merge layout), the source count line of an answer.
 */
public final class ViewSearchSourceBinding implements ViewBinding {
  /**
   * For a merge layout this is the parent passed to inflate, not a view of the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView title;

  private ViewSearchSourceBinding(@NonNull View rootView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are inflated into [parent], which becomes the root. */
  @NonNull
  public static ViewSearchSourceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Two-argument inflate attaches the merged views to parent, which a merge layout requires;
    // bind then looks title up among parent's children.
    inflater.inflate(R.layout.view_search_source, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchSourceBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      // A found view returns from inside the block; leaving the block means id was not found.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewSearchSourceBinding((View) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
