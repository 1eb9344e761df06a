package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvaro.podcast.R;

/**
 * Binding for a layout whose root must be a LinearLayoutCompat holding a list, a seek bar and a
 * refresh container.
 */
public final class SeekBarListBinding implements m3.b_2 {
  @v.O_2 public final LinearLayoutCompat rootView;

  @v.O_2 public final RecyclerView recyclerView;

  @v.O_2 public final AppCompatSeekBar seekBar;

  @v.O_2 public final SwipeRefreshLayout swipeRefreshLayout;

  public SeekBarListBinding(
      @v.O_2 LinearLayoutCompat rootView,
      @v.O_2 RecyclerView recyclerView,
      @v.O_2 AppCompatSeekBar seekBar,
      @v.O_2 SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @v.O_2
  public LinearLayoutCompat a() {
    return rootView;
  }

  @v.O_2
  public static SeekBarListBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static SeekBarListBinding inflate(
      @v.O_2 LayoutInflater inflater, @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind sees the layout's own root; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.v, parent, false);
    // attachToParent with a null parent throws a NullPointerException here, so callers passing
    // true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static SeekBarListBinding bind(@v.O_2 View rootView) {
    int id;
    // Lookups run in field order, and the first null one stops the rest; id then holds the one
    // that failed.
    missingId:
    {
      id = R.id.y7;
      RecyclerView recyclerView = (RecyclerView) m3.c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.n8;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) m3.c_2.a(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.F9;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) m3.c_2.a(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root throws
      // ClassCastException rather than the missing-view error.
      return new SeekBarListBinding(
          (LinearLayoutCompat) rootView, recyclerView, seekBar, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
