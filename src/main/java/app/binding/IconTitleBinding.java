package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import m3.c_2;

/**
 * Holds the root and child views of the icon_title layout, so callers reach the children without
 * looking them up again.
 */
public final class IconTitleBinding implements m3.b_2 {
  @v.O_2
  public final ConstraintLayout rootView;

  @v.O_2
  public final View background;

  @v.O_2
  public final AppCompatImageView icon;

  @v.O_2
  public final AppCompatTextView title;

  public IconTitleBinding(@v.O_2 ConstraintLayout rootView, @v.O_2 View background,
      @v.O_2 AppCompatImageView icon, @v.O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static IconTitleBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static IconTitleBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand below, so the result is always the
    // layout's own root, even when it is attached.
    View root = inflater.inflate(R.layout.icon_title, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static IconTitleBinding bind(@v.O_2 View rootView) {
    // Always holds the id of the last lookup, so the error below names the first view that came
    // back null.
    int id;
    missingId: {
      id = R.id.background;
      View background = c_2.a(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = c_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new IconTitleBinding((ConstraintLayout) rootView, background, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
