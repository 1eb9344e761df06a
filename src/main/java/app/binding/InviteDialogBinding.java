/*
 * Wraps a ConstraintLayout-rooted tree inflated from R.layout.L and exposes six required children:
 * two AppCompatImageView fields, closeButton and icon, and four AppCompatTextView fields. inflate
 * creates the tree and passes it to bind, the single place that finds the children and builds an
 * instance. The lookups run in the order C0, q1, e3, f4, l9, xa, and the first one that misses
 * aborts binding with an exception. No field changes after construction.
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

/**
 * View binding for the layout {@code R.layout.L}.
 */
public final class InviteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView inviteButton;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only assigns fields. A caller using it directly, instead of bind, must supply children of the
   * right layout itself.
   */
  public InviteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView inviteButton,
      @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.icon = icon;
    this.inviteButton = inviteButton;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout-param generation. The root is added to it afterwards,
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteDialogBinding bind(@NonNull View rootView) {
    int id;
    // The block label and the id variable work together: every lookup sets id first, so breaking
    // out leaves the exact ID for the error message. For example, a layout without R.id.f4 stops
    // here after finding C0, q1 and e3, and l9 and xa are never searched.
    missingId: {
      id = R.id.C0;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // R.id.q1 and R.id.xa are also looked up by other bindings in this package. Each search is
      // limited to the root passed in, so the layouts do not interfere.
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

      id = R.id.f4;
      AppCompatTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.l9;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new InviteDialogBinding((ConstraintLayout) rootView, closeButton, description, icon,
          inviteButton, submitButton, title);
    }
    // The resource name replaces the bare integer in the message, so the failing view can be
    // identified from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
