/*
 * Binds one cell of item_import_image. bind finds the delete button and the image inside the
 * FrameLayout root and keeps them in fields. It checks deleteButton before image and throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.item_import_image, one picked photo in the create-from-photos grid.
 */
public final class ItemImportImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final AppCompatImageView image;

  private ItemImportImageBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView deleteButton, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. The parent, if given, shapes the layout params, and it gets the view only
    // through addView below when attachToParent is true, which then needs it non-null.
    View root = inflater.inflate(R.layout.item_import_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteButton;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the root of item_import_image to be a FrameLayout; otherwise a
      // ClassCastException is thrown.
      return new ItemImportImageBinding((FrameLayout) rootView, deleteButton, image);
    }
    // getResourceName yields the full name used in the message, for example
    // com.talvaro.podcast:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
