/*
 * Binds a ConstraintLayout root to four required children: a shapeable avatar image, two text
 * views and a second image. Either inflate overload inflates the layout and delegates to bind.
 * bind checks the children in order and throws with the name of the first absent id, so a returned
 * binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemAuthorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatImageView nextImg;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Assigns the references without validation; bind null-checks each one before calling this
   * constructor.
   */
  public ItemAuthorBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatImageView nextImg,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.descriptionText = descriptionText;
    this.nextImg = nextImg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent gives the root matching layout params even when it is not attached.
   * attachToParent true calls addView and so requires a non-null parent.
   */
  @NonNull
  public static ItemAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks is avatar, description_text, next_img, title_text, and the first failure
   * is the one reported. A view found under the right id but of an incompatible class throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ItemAuthorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled break lets every failed lookup share one reporting path. For example, if
    // next_img is absent, id is left at R.id.next_img and control jumps to the throw.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.next_img;
      AppCompatImageView nextImg = ViewBindings.findChildViewById(rootView, id);
      if (nextImg == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the root itself to be a
      // ConstraintLayout.
      return new ItemAuthorBinding((ConstraintLayout) rootView, avatar, descriptionText, nextImg,
          titleText);
    }
    // Turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
