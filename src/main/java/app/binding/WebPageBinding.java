/*
 * Binds a web page layout whose ConstraintLayout root contains six required children: a back
 * image, a title text, a second ConstraintLayout that serves as the title bar container, a
 * fullscreen RelativeLayout, a ProgressBar and a web view container. Either inflate overload
 * inflates the layout and calls bind. bind resolves the ids in order and throws, naming the first
 * one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.web.WebViewContainer;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView titleBar;

  /**
   * This is a separate ConstraintLayout inside the root, distinct from rootView; only rootView is
   * cast in bind.
   */
  @NonNull
  public final ConstraintLayout titleBarContainer;

  @NonNull
  public final RelativeLayout webFullscreenContainer;

  @NonNull
  public final ProgressBar webProgressbar;

  @NonNull
  public final WebViewContainer webViewContainer;

  /**
   * Stores the references unchecked; bind is the path that guarantees none of them is null.
   */
  public WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatTextView titleBar, @NonNull ConstraintLayout titleBarContainer,
      @NonNull RelativeLayout webFullscreenContainer, @NonNull ProgressBar webProgressbar,
      @NonNull WebViewContainer webViewContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleBar = titleBar;
    this.titleBarContainer = titleBarContainer;
    this.webFullscreenContainer = webFullscreenContainer;
    this.webProgressbar = webProgressbar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is returned detached and without layout params from a container.
   */
  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for the addView call.
   */
  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is always left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up back_button, title_bar, title_bar_container, web_fullscreen_container,
   * web_progressbar and web_view_container in that order. A view with the right id but an
   * incompatible class throws ClassCastException at its assignment.
   */
  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to that lookup's id. For example,
    // if web_progressbar is missing, the first four lookups succeed and the message names
    // web_progressbar.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      AppCompatTextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_container;
      ConstraintLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.web_fullscreen_container;
      RelativeLayout webFullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (webFullscreenContainer == null) {
        break missingId;
      }

      id = R.id.web_progressbar;
      ProgressBar webProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressbar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      WebViewContainer webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root itself must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new WebPageBinding((ConstraintLayout) rootView, backButton, titleBar, titleBarContainer,
          webFullscreenContainer, webProgressbar, webViewContainer);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
