/*
 * Gives typed access to the more_menu layout: a container, report and share buttons held as
 * LinearLayoutCompat rows, and a StatusBarPlaceholder, all under a ConstraintLayout root.
 * Inflating goes through bind, which looks up the four children in a fixed order. If any is
 * absent, it throws with that view's resource name. Once built, the binding's fields are final and
 * only mirror views owned by the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat moreContainer;

  @NonNull
  public final LinearLayoutCompat reportButton;

  @NonNull
  public final LinearLayoutCompat shareButton;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  public MoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat moreContainer, @NonNull LinearLayoutCompat reportButton,
      @NonNull LinearLayoutCompat shareButton,
      @NonNull StatusBarPlaceholder statusBarPlaceholder) {
    this.rootView = rootView;
    this.moreContainer = moreContainer;
    this.reportButton = reportButton;
    this.shareButton = shareButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to parent on the next step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so the error reports the earliest missing view. If both
    // share_button and status_bar_placeholder are absent, only share_button is named.
    missingId: {
      id = R.id.more_container;
      LinearLayoutCompat moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.report_button;
      LinearLayoutCompat reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayoutCompat shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      // The generic lookup takes its type from the assignment, so a view with this id that is not
      // a StatusBarPlaceholder causes a ClassCastException, not a null.
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      return new MoreMenuBinding((ConstraintLayout) rootView, moreContainer, reportButton,
          shareButton, statusBarPlaceholder);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message identifies
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
