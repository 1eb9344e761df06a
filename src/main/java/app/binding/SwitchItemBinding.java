/*
 * Binds a toggle row made of an icon, a title, a description and a switch that has no root view of
 * its own in the binding. inflate adds the layout's views to a caller-supplied parent and binds
 * against that parent; bind keeps the root as a plain View, with no cast, and throws naming the
 * first of the four ids it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.talvaro.podcast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

/**
  * 开关
 */
public final class SwitchItemBinding implements ViewBinding {
  /**
   * Whatever view bind was given; on the inflate path it is the parent itself, not a view created
   * from the layout.
   */
  @NonNull
  public final View rootView;

  /**
   * 描述
   */
  @NonNull
  public final AppCompatTextView description;

  /**
   * 图标
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * 标题
   */
  @NonNull
  public final AppCompatTextView title;

  /**
   * 开关按钮
   */
  @NonNull
  public final SwitchCompat toggleButton;

  public SwitchItemBinding(@NonNull View rootView, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title,
      @NonNull SwitchCompat toggleButton) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no overload without a parent; a null parent throws before
   * any inflation.
   */
  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are inflated straight into parent, which then serves as the root.
    inflater.inflate(R.layout.h1, parent);
    // bind searches all of parent's children, so a view parent already held with one of the four
    // ids, earlier in child order, would be bound instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves the block with id still set to the id that failed.
    missingId: {
      id = R.id.q1;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.e3;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Ka;
      SwitchCompat toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // There is no cast here, so any View root works once all four children are found.
      return new SwitchItemBinding(rootView, description, icon, title, toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id has no name, which replaces
    // this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
