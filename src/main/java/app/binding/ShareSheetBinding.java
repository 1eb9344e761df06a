/*
 * Binds share_sheet. inflate builds the layout under an optional parent, and bind locates the
 * close image and the share RecyclerView by id, wrapping them with the ConstraintLayout root.
 * There is no parentless inflate overload. A missing view makes bind throw a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Binds the share_sheet layout: the grid of share options and the close button.
 */
public final class ShareSheetBinding implements ViewBinding {
  /**
   * Named root rather than rootView, and public. getRoot returns the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final RecyclerView shareList;

  /**
   * Public, so a binding can be built from views at hand without bind's checks.
   */
  public ShareSheetBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageClose,
      @NonNull RecyclerView shareList) {
    this.root = root;
    this.imageClose = imageClose;
    this.shareList = shareList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView follows only when attachToParent is true, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_close;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      // Needs the sheet's root view to be a ConstraintLayout; otherwise the cast throws.
      return new ShareSheetBinding((ConstraintLayout) rootView, imageClose, shareList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
