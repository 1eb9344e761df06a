/*
 * Binds the list-item layout R.layout.item_feed_download, rooted in a ConstraintLayout, to six
 * required children. Those children are a nested ConstraintLayout, three AppCompatTextView fields,
 * an AppCompatImageView and a CircleImageView poster. Callers either inflate through the two
 * inflate overloads or pass an existing root to bind. bind resolves the children in order and
 * either returns a fully populated instance or throws naming the first missing ID. After
 * construction the binding holds only final references, so it can be reused for the item as long
 * as its view tree lives.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the layout {@code R.layout.item_feed_download}.
 */
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found below the root under R.id.container, not the root itself.
   * findChildViewById searches the root's descendants and skips the root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatTextView pathText;

  /**
   * CircleImageView is a third-party image view; bind casts whatever view carries R.id.poster to
   * this type.
   */
  @NonNull
  public final CircleImageView poster;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Stores the references in the same order bind passes them. Swapping two arguments of the same
   * type would compile and bind the wrong views.
   */
  public MediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatImageView moreButton, @NonNull AppCompatTextView pathText,
      @NonNull CircleImageView poster, @NonNull AppCompatTextView progressText) {
    this.rootView = rootView;
    this.container = container;
    this.descriptionText = descriptionText;
    this.moreButton = moreButton;
    this.pathText = pathText;
    this.poster = poster;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params. When attachToParent is
    // true, the view is added below, and a null parent would fail there.
    View root = inflater.inflate(R.layout.item_feed_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    int id;
    // Sequence is container, description_text, more_button, path_text, poster, progress_text. If,
    // say, path_text is missing, id already holds R.id.path_text when the block exits, and poster
    // and progress_text are not searched.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.path_text;
      AppCompatTextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.poster;
      CircleImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new MediaItemBinding((ConstraintLayout) rootView, container, descriptionText,
          moreButton, pathText, poster, progressText);
    }
    // Looks up the resource name of the failed ID to build a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
