/*
 * Gives typed access to a ConstraintLayout root that holds a title text view, a
 * StatusBarPlaceholder, a SwipeRefreshLayout, a RecyclerView and a BottomNavigationLayout. Views
 * come either from inflating the layout or from an existing tree passed to bind. Both routes meet
 * in bind, which resolves the five children by id in order and throws on the first one that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvaro.podcast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.ui.widget.BottomNavigationLayout;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class RefreshListBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be that class or a
   * subclass of it.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final BottomNavigationLayout bottomNavigationLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull public final AppCompatTextView title;

  /**
   * Only assigns the fields. The constructor is public, so code other than bind can build an
   * instance from views it already holds, and nothing checks that those views belong to one tree.
   */
  public RefreshListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationLayout bottomNavigationLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.recyclerView = recyclerView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root without a parent and without parent-derived layout params.
   */
  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params; the root is
    // attached below, and only on request.
    View root = inflater.inflate(R.layout.w, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.k0;
      BottomNavigationLayout bottomNavigationLayout = (BottomNavigationLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }

      id = R.id.z7;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = (StatusBarPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.G9;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // R.id.xa is also used for the title in other bindings. The lookup is confined to this root,
      // so sharing the id causes no clash.
      id = R.id.xa;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RefreshListBinding(
          (ConstraintLayout) rootView,
          bottomNavigationLayout,
          recyclerView,
          statusBarPlaceholder,
          swipeRefreshLayout,
          title);
    }
    // id still holds the id of the failed lookup, for example R.id.G9 when the SwipeRefreshLayout
    // is missing, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
