package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;
import com.google.android.material.tabs.TabLayout;
import m3.c_2;

/**
 * Holds the root and child views of the tabbed_list layout. The root is a LinearLayoutCompat, not
 * a ConstraintLayout.
 */
public final class TabbedListBinding implements m3.b_2 {
  @v.O_2
  public final LinearLayoutCompat rootView;

  @v.O_2
  public final AppCompatImageView closeButton;

  @v.O_2
  public final ConstraintLayout container;

  @v.O_2
  public final AppCompatTextView description;

  @v.O_2
  public final RecyclerView recyclerView;

  @v.O_2
  public final TabLayout tabLayout;

  @v.O_2
  public final AppCompatTextView title;

  public TabbedListBinding(@v.O_2 LinearLayoutCompat rootView,
      @v.O_2 AppCompatImageView closeButton, @v.O_2 ConstraintLayout container,
      @v.O_2 AppCompatTextView description, @v.O_2 RecyclerView recyclerView,
      @v.O_2 TabLayout tabLayout, @v.O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.description = description;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @v.O_2
  public LinearLayoutCompat a() {
    return rootView;
  }

  @v.O_2
  public static TabbedListBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static TabbedListBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately means bind always receives the inflated root,
    // never the parent.
    View root = inflater.inflate(R.layout.tabbed_list, parent, false);
    // attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static TabbedListBinding bind(@v.O_2 View rootView) {
    // Views are checked in this order, so if several are absent, only the first missing one
    // (close_button first) is reported.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = c_2.a(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = c_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = c_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = c_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = c_2.a(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is changed to a type other than
      // LinearLayoutCompat.
      return new TabbedListBinding((LinearLayoutCompat) rootView, closeButton, container,
          description, recyclerView, tabLayout, title);
    }
    // The failing id is turned into its resource name so the message says which layout child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
