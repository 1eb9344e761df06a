package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;
import m3.c_2;

/**
 * Holds the root, delete button and image of the image_delete layout. Both children are required.
 */
public final class ImageDeleteBinding implements m3.b_2 {
  @v.O_2
  public final ConstraintLayout rootView;

  @v.O_2
  public final AppCompatImageView deleteButton;

  @v.O_2
  public final ShapeableImageView image;

  public ImageDeleteBinding(@v.O_2 ConstraintLayout rootView,
      @v.O_2 AppCompatImageView deleteButton, @v.O_2 ShapeableImageView image) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.image = image;
  }

  @Override
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static ImageDeleteBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static ImageDeleteBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then optionally adds the view, so bind gets the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.image_delete, parent, false);
    // A null parent combined with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static ImageDeleteBinding bind(@v.O_2 View rootView) {
    // Tracks the current lookup. After a break, it is the id of the missing view.
    int id;
    missingId: {
      id = R.id.delete_button;
      AppCompatImageView deleteButton = c_2.a(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = c_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ImageDeleteBinding((ConstraintLayout) rootView, deleteButton, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
