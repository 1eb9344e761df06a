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
 * Holds the root and child views of the tips layout. icon and tipsIcon are separate ids and both
 * are required.
 */
public final class TipsBinding implements m3.b_2 {
  @v.O_2
  public final ConstraintLayout rootView;

  @v.O_2
  public final AppCompatImageView icon;

  @v.O_2
  public final AppCompatImageView tipsIcon;

  @v.O_2
  public final AppCompatTextView title;

  public TipsBinding(@v.O_2 ConstraintLayout rootView, @v.O_2 AppCompatImageView icon,
      @v.O_2 AppCompatImageView tipsIcon, @v.O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.tipsIcon = tipsIcon;
    this.title = title;
  }

  @Override
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static TipsBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static TipsBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done with addView, so the returned binding wraps the inflated
    // root.
    View root = inflater.inflate(R.layout.tips, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static TipsBinding bind(@v.O_2 View rootView) {
    // Updated before each lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = c_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tips_icon;
      AppCompatImageView tipsIcon = c_2.a(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new TipsBinding((ConstraintLayout) rootView, icon, tipsIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
