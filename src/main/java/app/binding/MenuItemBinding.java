/*
 * Binds the icon, trailing image and title of a menu row. The row's layout has no root of its own,
 * so both inflate and bind treat the caller's parent as the root and look up the three children
 * inside it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvaro.podcast.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuItemBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final AppCompatImageView more;

  @NonNull public final AppCompatTextView title;

  public MenuItemBinding(
      @NonNull View rootView,
      @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView more,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Inflates a <merge> layout directly into the parent, so the parent becomes the root.
  @NonNull
  public static MenuItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with a NullPointerException naming the
    // parameter, before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, so bind below finds them
    // among the parent's descendants.
    inflater.inflate(R.layout.x1, parent);
    return bind(parent);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.e3;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.H5;
      AppCompatImageView more = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuItemBinding(rootView, icon, more, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
