/*
 * Wraps the album player layout, whose root is a FrameLayout and whose children are never looked
 * up, so binding is only a cast of the root. inflate inflates without attaching, adds the root to
 * the parent when asked, then binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;

/**
 * View binding for the layout {@code R.layout.p0} (the album's player page).
 */
public final class FragmentPodcastAlbumPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Public, unlike the learn-mode binding's constructor, so a caller can wrap a FrameLayout
   * directly.
   */
  public FragmentPodcastAlbumPlayerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastAlbumPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastAlbumPlayerBinding bind(@NonNull View rootView) {
    // Java callers can still pass null despite @NonNull; this fails early with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentPodcastAlbumPlayerBinding((FrameLayout) rootView);
  }
}
