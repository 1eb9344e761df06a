/*
 * Wraps an inflated layout whose ConstraintLayout root holds five required children: two text
 * views, an image, a LinearLayout and a plain View. Either inflate overload inflates the layout
 * and calls bind. bind resolves each id in order and throws with the name of the first one it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileType;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  /**
   * Keeps the references exactly as passed; only bind null-checks them.
   */
  public FileItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatTextView fileType, @NonNull ShapeableImageView icon,
      @NonNull LinearLayout infoLayout, @NonNull View lineView) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileType = fileType;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false to the inflater gives the root layout params from that
   * parent; addView then attaches it only when asked, and so needs a non-null parent.
   */
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order: file_name, file_type, icon, info_layout, line_view. The root
   * must be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labeled block, skipping the constructor call. For
    // example, if file_name and file_type are found but icon is missing, id is R.id.icon when the
    // throw is reached.
    missingId: {
      id = R.id.file_name;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_type;
      AppCompatTextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.line_view;
      // Because the local is a plain View, this lookup cannot fail on the view's class, only on
      // its absence.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      return new FileItemBinding((ConstraintLayout) rootView, fileName, fileType, icon, infoLayout,
          lineView);
    }
    // The numeric id is resolved to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
