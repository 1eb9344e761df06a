/*
 * Binds the card layout R.layout.item_feed_recommend, rooted in a ConstraintLayout, to eight
 * required children. They include three ShapeableImageView children (avatar, poster and poster
 * mask), a nested ConstraintLayout, a FrameLayout, two AppCompatTextView fields and an
 * AppCompatImageView play button. inflate creates the tree and passes it to bind, which is the
 * only method that finds children. bind builds the instance only once every lookup has succeeded.
 * The first missing child ends binding with an exception carrying its resource name. All
 * references are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding for the layout {@code R.layout.item_feed_recommend}.
 */
public final class PlayerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Constructor parameter avatarImg is stored here under the name avatarImage.
   */
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * A FrameLayout found under R.id.loading_view. It is only referenced here; this binding does not
   * change its visibility.
   */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView playButton;

  /**
   * Poster and posterMask share the ShapeableImageView type. Their order in bind and in the
   * constructor call is what keeps them from being swapped.
   */
  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final ShapeableImageView posterMask;

  /**
   * Nine parameters, the root plus eight children, taken in the same order bind supplies them. No
   * lookup or validation happens here.
   */
  public PlayerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImg, @NonNull ConstraintLayout bottomLayout,
      @NonNull AppCompatTextView descriptionText, @NonNull FrameLayout loadingView,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatImageView playButton,
      @NonNull ShapeableImageView poster, @NonNull ShapeableImageView posterMask) {
    this.rootView = rootView;
    this.avatarImage = avatarImg;
    this.bottomLayout = bottomLayout;
    this.descriptionText = descriptionText;
    this.loadingView = loadingView;
    this.nameText = nameText;
    this.playButton = playButton;
    this.poster = poster;
    this.posterMask = posterMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout params. Attaching happens below when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_feed_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in a fixed order: avatar_image, bottom_layout, description_text,
    // loading_view, name_text, play_button, poster, poster_mask. Each stores its ID first. If, for
    // example, loading_view is missing, the block exits with id set to R.id.loading_view, and the
    // four later children are never searched.
    missingId: {
      id = R.id.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // R.id.poster is the same ID name used by the item_feed_download binding. The search is
      // limited to this root, so only this card's poster is returned.
      id = R.id.poster;
      ShapeableImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.poster_mask;
      ShapeableImageView posterMask = ViewBindings.findChildViewById(rootView, id);
      if (posterMask == null) {
        break missingId;
      }

      // Reached only when all eight children exist. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new PlayerCardBinding((ConstraintLayout) rootView, avatarImage, bottomLayout,
          descriptionText, loadingView, nameText, playButton, poster, posterMask);
    }
    // Converts the failing ID into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
