package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import m3.c_2;

/**
 * Holds the root and child views of the more_menu layout, including the custom
 * StatusBarPlaceholder.
 */
public final class MoreMenuBinding implements m3.b_2 {
  @v.O_2
  public final ConstraintLayout rootView;

  @v.O_2
  public final LinearLayoutCompat moreContainer;

  @v.O_2
  public final LinearLayoutCompat reportButton;

  @v.O_2
  public final LinearLayoutCompat shareButton;

  @v.O_2
  public final StatusBarPlaceholder statusBarPlaceholder;

  public MoreMenuBinding(@v.O_2 ConstraintLayout rootView,
      @v.O_2 LinearLayoutCompat moreContainer, @v.O_2 LinearLayoutCompat reportButton,
      @v.O_2 LinearLayoutCompat shareButton,
      @v.O_2 StatusBarPlaceholder statusBarPlaceholder) {
    this.rootView = rootView;
    this.moreContainer = moreContainer;
    this.reportButton = reportButton;
    this.shareButton = shareButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static MoreMenuBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static MoreMenuBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is a separate addView call so bind sees the layout
    // root itself.
    View root = inflater.inflate(R.layout.more_menu, parent, false);
    // With a null parent and attachToParent true, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static MoreMenuBinding bind(@v.O_2 View rootView) {
    // Remembers which lookup is current so the thrown message names the first null view.
    int id;
    missingId: {
      id = R.id.more_container;
      LinearLayoutCompat moreContainer = c_2.a(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.report_button;
      LinearLayoutCompat reportButton = c_2.a(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      LinearLayoutCompat shareButton = c_2.a(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The status bar placeholder is required like the buttons. A layout without it makes bind
      // throw.
      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = c_2.a(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new MoreMenuBinding((ConstraintLayout) rootView, moreContainer, reportButton,
          shareButton, statusBarPlaceholder);
    }
    // Turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
