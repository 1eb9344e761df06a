/*
 * Binds the layout R.layout.M, rooted in a ConstraintLayout, to four required children: an
 * AppCompatImageView, two AppCompatTextView fields and a custom web view type found under R.id.Ub.
 * inflate produces the tree and passes it to bind, which looks the children up in the order C0,
 * L0, xa, Ub. bind returns an instance only when each one is present. The first miss throws,
 * naming its ID.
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
import com.talvaro.podcast.web.TalvaRoWebView;

/**
 * View binding for the layout {@code R.layout.M}.
 */
public final class WebDialogBinding implements ViewBinding {
  /**
   * Binds a dialog with a close icon, confirm button, title and an TalvaRoWebView, rooted in a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Custom web view type from another package, found under R.id.Ub. bind casts the found view to
   * it.
   */
  @NonNull
  public final TalvaRoWebView webView;

  /**
   * Only stores references; no check that they belong to rootView.
   */
  public WebDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView confirmButton,
      @NonNull AppCompatTextView title, @NonNull TalvaRoWebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params without attaching. Attaching is done below on request and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebDialogBinding bind(@NonNull View rootView) {
    int id;
    // Ub is searched last, so a layout lacking both xa and Ub reports xa. id holds the first
    // failed lookup's ID when the block exits.
    missingId: {
      id = R.id.C0;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.L0;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Ub;
      TalvaRoWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new WebDialogBinding((ConstraintLayout) rootView, closeButton, confirmButton, title,
          webView);
    }
    // Builds the exception message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
