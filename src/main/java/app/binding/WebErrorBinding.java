/*
 * Binds a WebErrorView root that holds code, description and url text views, a progress loader, a
 * refresh container, and an included sub-layout exposed as its own ErrorViewBinding. bind does not
 * store the sub-layout as a raw view. It finds the sub-layout's root by id and passes it to
 * ErrorViewBinding.bind, so callers reach its children through layoutFailLoad. Every path into the
 * class ends in bind, which fails fast on the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.web.WebErrorView;

public final class WebErrorBinding implements ViewBinding {
  @NonNull public final WebErrorView rootView;

  @NonNull public final AppCompatTextView code;

  @NonNull public final AppCompatTextView description;

  /**
   * Holds a binding object for the included sub-layout rather than the view itself.
   */
  @NonNull public final ErrorViewBinding layoutFailLoad;

  @NonNull public final ProgressBar loader;

  /**
   * Typed as LinearLayout, so bind requires the view at this id to be one.
   */
  @NonNull public final LinearLayout refresh;

  @NonNull public final AppCompatTextView url;

  public WebErrorBinding(
      @NonNull WebErrorView rootView,
      @NonNull AppCompatTextView code,
      @NonNull AppCompatTextView description,
      @NonNull ErrorViewBinding layoutFailLoad,
      @NonNull ProgressBar loader,
      @NonNull LinearLayout refresh,
      @NonNull AppCompatTextView url) {
    this.rootView = rootView;
    this.code = code;
    this.description = description;
    this.layoutFailLoad = layoutFailLoad;
    this.loader = loader;
    this.refresh = refresh;
    this.url = url;
  }

  @Override
  @NonNull
  public WebErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-derived layout params while
    // keeping it detached; the root is attached by hand only if requested.
    View root = inflater.inflate(R.layout.view_web_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.code;
      AppCompatTextView code = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout_fail_load;
      // Left as a plain View because it serves only as the root handed to the nested binding.
      View layoutFailLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailLoad == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before loader, refresh and url
      // are looked up; id still equals R.id.layout_fail_load at this point.
      ErrorViewBinding binding_layoutFailLoad = ErrorViewBinding.bind(layoutFailLoad);

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refresh = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.url;
      AppCompatTextView url = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new WebErrorBinding(
          (WebErrorView) rootView,
          code,
          description,
          binding_layoutFailLoad,
          loader,
          refresh,
          url);
    }
    // Example: a layout with no loader exits the block at the fourth lookup with id equal to
    // R.id.loader, and its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
