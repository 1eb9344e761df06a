package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.widget.BottomNavigationLayout;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * Binding for a list screen with a title, a status bar placeholder, a refresh container and bottom
 * navigation. The root must be a ConstraintLayout.
 */
public final class RefreshListBinding implements m3.b_2 {
  @v.O_2 public final ConstraintLayout rootView;

  @v.O_2 public final BottomNavigationLayout bottomNavigationLayout;

  @v.O_2 public final RecyclerView recyclerView;

  @v.O_2 public final StatusBarPlaceholder statusBarPlaceholder;

  @v.O_2 public final SwipeRefreshLayout swipeRefreshLayout;

  @v.O_2 public final AppCompatTextView title;

  public RefreshListBinding(
      @v.O_2 ConstraintLayout rootView,
      @v.O_2 BottomNavigationLayout bottomNavigationLayout,
      @v.O_2 RecyclerView recyclerView,
      @v.O_2 StatusBarPlaceholder statusBarPlaceholder,
      @v.O_2 SwipeRefreshLayout swipeRefreshLayout,
      @v.O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.recyclerView = recyclerView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static RefreshListBinding inflate(@v.O_2 LayoutInflater inflater) {
    // No parent is given, so the root is created without a parent; its layout params come from
    // whatever container it is added to later.
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static RefreshListBinding inflate(
      @v.O_2 LayoutInflater inflater, @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the return value as this layout's root; adding it to the
    // parent is done below only when asked.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static RefreshListBinding bind(@v.O_2 View rootView) {
    int id;
    missingId:
    {
      // id is updated before every lookup so the failure message after the block points to the
      // first view that was null.
      id = R.id.k0;
      BottomNavigationLayout bottomNavigationLayout = (BottomNavigationLayout) m3.c_2.a(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }

      id = R.id.z7;
      RecyclerView recyclerView = (RecyclerView) m3.c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = (StatusBarPlaceholder) m3.c_2.a(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.G9;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) m3.c_2.a(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = (AppCompatTextView) m3.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five children must be present before the root is cast; a root of another type throws
      // ClassCastException instead of a missing-view error.
      return new RefreshListBinding(
          (ConstraintLayout) rootView,
          bottomNavigationLayout,
          recyclerView,
          statusBarPlaceholder,
          swipeRefreshLayout,
          title);
    }
    // getResourceName turns the failed id into its resource name for the message; it throws if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
