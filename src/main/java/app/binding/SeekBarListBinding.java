/*
 * Wraps a LinearLayoutCompat root that contains a RecyclerView, an AppCompatSeekBar and a
 * SwipeRefreshLayout. Both inflate overloads and direct callers feed a root view into bind. bind
 * finds the three children by id and reports the first missing one through a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvaro.podcast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeekBarListBinding implements ViewBinding {
  /**
   * This is the cast target for the root in bind; a layout with another top-level class fails
   * there with ClassCastException.
   */
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppCompatSeekBar seekBar;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  public SeekBarListBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull AppCompatSeekBar seekBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; the parent, when given,
    // supplies only layout params unless attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarListBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.y7;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.n8;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.F9;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new SeekBarListBinding(
          (LinearLayoutCompat) rootView, recyclerView, seekBar, swipeRefreshLayout);
    }
    // Example: if the refresh container is absent, the block exits at the third lookup with id
    // equal to R.id.F9, and that id's resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
