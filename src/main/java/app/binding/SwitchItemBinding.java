package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.talvaro.podcast.R;

import m3.b_2;
import m3.c_2;
import v.O_2;

/**
  * 开关
 */
public final class SwitchItemBinding implements b_2 {
  /**
   * A plain View because the root is whatever parent was passed to inflate, not a view created by
   * this layout.
   */
  @O_2
  public final View rootView;

  /**
   * 描述
   */
  @O_2
  public final AppCompatTextView description;

  /**
   * 图标
   */
  @O_2
  public final AppCompatImageView icon;

  /**
   * 标题
   */
  @O_2
  public final AppCompatTextView title;

  /**
   * 开关按钮
   */
  @O_2
  public final SwitchCompat toggleButton;

  /**
   * rootView is not cast, so any container can host these views.
   */
  public SwitchItemBinding(@O_2 View rootView, @O_2 AppCompatTextView description,
      @O_2 AppCompatImageView icon, @O_2 AppCompatTextView title,
      @O_2 SwitchCompat toggleButton) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.toggleButton = toggleButton;
  }

  @Override
  @O_2
  public View a() {
    return rootView;
  }

  /**
   * There is no detached variant: the layout is always merged into a required, non-null parent.
   */
  @O_2
  public static SwitchItemBinding inflate(@O_2 LayoutInflater inflater,
      @O_2 ViewGroup parent) {
    // Checked before inflating so a null parent fails with a clear message instead of inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are inflated straight into parent, which then serves as the root.
    inflater.inflate(R.layout.h1, parent);
    // Binding searches the whole parent, so a same-id view already inside parent may be found
    // instead of the new one.
    return bind(parent);
  }

  @O_2
  public static SwitchItemBinding bind(@O_2 View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.q1;
      AppCompatTextView description = c_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.e3;
      AppCompatImageView icon = c_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The title id is the same one used by the list page's title, so the two layouts share that
      // id.
      id = R.id.xa;
      AppCompatTextView title = c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Ka;
      SwitchCompat toggleButton = c_2.a(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The root passed in is kept as is, with no cast, unlike the other bindings.
      return new SwitchItemBinding(rootView, description, icon, title, toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
