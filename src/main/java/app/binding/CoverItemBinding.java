/*
 * Holds the ConstraintLayout root and its two required children, background and title. Either
 * inflate overload inflates the layout and delegates to bind, which throws when a required child
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.AspectRatioShapeableImageView;

public final class CoverItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioShapeableImageView background;

  @NonNull
  public final AppCompatTextView title;

  public CoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioShapeableImageView background, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up background first and then title, and the first null result decides which id is
   * reported. The root must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static CoverItemBinding bind(@NonNull View rootView) {
    int id;
    // If background resolves but title does not, the break leaves id as R.id.title, and that id
    // appears in the exception message.
    missingId: {
      id = R.id.background;
      AspectRatioShapeableImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CoverItemBinding((ConstraintLayout) rootView, background, title);
    }
    // Converts the failing id to its full resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
