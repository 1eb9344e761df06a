/*
 * Binds a page layout with a ConstraintLayout root and six required children: a back image, a
 * RecyclerView, a status bar placeholder, a status item, a SwipeRefreshLayout and a title. The
 * inflate overloads inflate the layout and delegate to bind, which resolves each id in turn. bind
 * either returns a fully populated binding or throws a NullPointerException naming the first
 * missing id, so no field is ever null on a returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.RecyclerStatusItem;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * The SwipeRefreshLayout and the RecyclerView are separate fields, so callers can reach either
   * one directly without walking the view tree.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final RecyclerStatusItem statusView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Takes the views as given and does no null checks of its own.
   */
  public RecyclerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull RecyclerStatusItem statusView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.statusView = statusView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given layout params from a container.
   */
  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent here only supplies layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.recycler_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw even after the root was already added to the parent.
    return bind(root);
  }

  /**
   * Checks run in a fixed order: back_button, recycler_view, status_bar_placeholder, status_view,
   * swipe_refresh_layout, title. The root must be a ConstraintLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that failed. For example, if recycler_view is present but
    // status_bar_placeholder is not, the message names status_bar_placeholder, and the checks
    // after it are never run.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.status_view;
      RecyclerStatusItem statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new RecyclerPageBinding((ConstraintLayout) rootView, backButton, recyclerView,
          statusBarPlaceholder, statusView, swipeRefreshLayout, title);
    }
    // The id is converted to its resource name so the failure is identifiable without a lookup
    // table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
