package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaro.podcast.R;

/**
 * Holds the views of a layout whose root is the parent passed to inflate, so rootView is that
 * parent rather than a view of its own.
 */
public final class MenuItemBinding implements m3.b_2 {

  @v.O_2 public final View rootView;

  @v.O_2 public final AppCompatImageView icon;

  @v.O_2 public final AppCompatImageView more;

  @v.O_2 public final AppCompatTextView title;

  public MenuItemBinding(
      @v.O_2 View rootView,
      @v.O_2 AppCompatImageView icon,
      @v.O_2 AppCompatImageView more,
      @v.O_2 AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.more = more;
    this.title = title;
  }

  @Override
  @v.O_2
  public View a() {
    return rootView;
  }

  // Inflates a <merge> layout directly into the parent, so the parent becomes the root.
  @v.O_2
  public static MenuItemBinding inflate(
      @v.O_2 LayoutInflater inflater, @v.O_2 ViewGroup parent) {
    // The layout is attached straight into parent, so a null parent cannot work; failing here
    // gives a clearer message than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate always attaches to parent, so the binding's root must be parent
    // itself and not the returned view.
    inflater.inflate(R.layout.x1, parent);
    return bind(parent);
  }

  @v.O_2
  public static MenuItemBinding bind(@v.O_2 View rootView) {
    int id;
    // id is set before each lookup so that, on any null result, the code after the block reports
    // the id that was last tried.
    missingId:
    {
      id = R.id.e3;
      AppCompatImageView icon = (AppCompatImageView) m3.c_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.H5;
      AppCompatImageView more = (AppCompatImageView) m3.c_2.a(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = (AppCompatTextView) m3.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuItemBinding(rootView, icon, more, title);
    }
    // This runs only when some lookup returned null; the thrown message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
