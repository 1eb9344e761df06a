/*
 * Binds the submit_banner layout: a ConstraintLayout root with a description container, an icon, a
 * submit text view, a title and two plain background views. The inflate overloads create the tree
 * from that resource and always hand its root to bind. bind finds the six children in order. It
 * then either builds a binding holding all of them, or throws an error naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class SubmitBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat descriptionContainer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * topBackground and topBackgroundMask are typed as plain View. bind accepts any view class under
   * those ids; it checks only that they exist.
   */
  @NonNull
  public final View topBackground;

  @NonNull
  public final View topBackgroundMask;

  /**
   * Stores the views without checks, so a direct caller is responsible for passing real, non-null
   * views.
   */
  public SubmitBannerBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat descriptionContainer, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView title,
      @NonNull View topBackground, @NonNull View topBackgroundMask) {
    this.root = root;
    this.descriptionContainer = descriptionContainer;
    this.icon = icon;
    this.submitButton = submitButton;
    this.title = title;
    this.topBackground = topBackground;
    this.topBackgroundMask = topBackgroundMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubmitBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the returned root is the banner itself rather than
    // parent.
    View root = inflater.inflate(R.layout.submit_banner, parent, false);
    if (attachToParent) {
      // Adding to parent happens before bind. A missing child then throws while the banner is
      // already attached.
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static SubmitBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.descriptionContainer;
      // Lookups follow field order. A layout missing both descriptionContainer and icon reports
      // descriptionContainer.
      LinearLayoutCompat descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBackground;
      // Being a plain View, this lookup cannot fail on type, only on absence.
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.topBackgroundMask;
      View topBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundMask == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new SubmitBannerBinding((ConstraintLayout) rootView, descriptionContainer, icon,
          submitButton, title, topBackground, topBackgroundMask);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
