package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Views of view_search_recommend (a merge layout), the related questions under an answer.
 */
public final class ViewSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat recommendContainer;

  private ViewSearchRecommendBinding(@NonNull View rootView, @NonNull LinearLayoutCompat recommendContainer) {
    this.rootView = rootView;
    this.recommendContainer = recommendContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are inflated into [parent], which becomes the root. */
  @NonNull
  public static ViewSearchRecommendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Each call adds another copy of the merged views to parent.
    inflater.inflate(R.layout.view_search_recommend, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchRecommendBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // A single lookup: a break here can only mean recommend_container was not found.
    missingId: {
      id = R.id.recommend_container;
      LinearLayoutCompat recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      // Any View type is accepted as root, since the merged views have no root of their own to
      // cast to.
      return new ViewSearchRecommendBinding((View) rootView, recommendContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
