package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;

/**
 * Binds R.layout.view_podcast_circle_user, a merge layout of avatar slots that go straight into
 * the given parent (the PodcastCircleUserView), so the root held here is that parent.
 */
public final class ViewPodcastCircleUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * No views are looked up, so bind never throws and accepts any View; callers must find the
   * avatar slots themselves.
   */
  private ViewPodcastCircleUserBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodcastCircleUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The avatar slots are added straight into parent, which becomes the root.
    inflater.inflate(R.layout.view_podcast_circle_user, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPodcastCircleUserBinding bind(@NonNull View rootView) {
    return new ViewPodcastCircleUserBinding(rootView);
  }
}
