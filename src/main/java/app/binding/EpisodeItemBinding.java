/*
 * Builds the binding for the item_feed_personal layout, either by inflating the layout or by
 * wrapping an existing root, and both ways go through bind. bind checks fifteen ids in a fixed
 * order, keeping the current one in id. It constructs the binding with the cast root only after
 * all of them resolve. A missing view stops the checks at that id and turns it into a
 * NullPointerException whose message carries the resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the sixteen views of the item_feed_personal layout; every one is required and none of the fields
 * is ever null.
 */
public final class EpisodeItemBinding implements ViewBinding {
  /**
   * The rootView passed to bind, returned by getRoot; container is a separate view found by its
   * own id.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so any view class under the background id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * A ConstraintLayout Group, which lets callers set the visibility of the views it references all
   * at once.
   */
  @NonNull
  public final Group groupPlayer;

  @NonNull
  public final AppCompatImageView iconStatus;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final CircleImageView poster;

  @NonNull
  public final ShapeableImageView posterMask;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView tags;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Assigns each argument to the field of the same name with no checking; only bind makes sure
   * they are non-null before calling this.
   */
  public EpisodeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull Space bottomSpace, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView descriptionText, @NonNull Group groupPlayer,
      @NonNull AppCompatImageView iconStatus, @NonNull FrameLayout loadingView,
      @NonNull AppCompatImageView moreButton, @NonNull AppCompatImageView playButton,
      @NonNull CircleImageView poster, @NonNull ShapeableImageView posterMask,
      @NonNull ConstraintLayout statusContainer, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView tags, @NonNull AppCompatTextView timeText) {
    this.root = rootView;
    this.background = background;
    this.bottomSpace = bottomSpace;
    this.container = container;
    this.descriptionText = descriptionText;
    this.groupPlayer = groupPlayer;
    this.iconStatus = iconStatus;
    this.loadingView = loadingView;
    this.moreButton = moreButton;
    this.playButton = playButton;
    this.poster = poster;
    this.posterMask = posterMask;
    this.statusContainer = statusContainer;
    this.statusText = statusText;
    this.tags = tags;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is detached and its own layout
    // parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the next lines add the view,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_feed_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each break carries the id tried last. For example, if only poster_mask is absent, the ten
    // lookups from background through poster succeed and control leaves here with R.id.poster_mask
    // in id.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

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

      id = R.id.group_player;
      Group groupPlayer = ViewBindings.findChildViewById(rootView, id);
      if (groupPlayer == null) {
        break missingId;
      }

      id = R.id.icon_status;
      AppCompatImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Under this id the layout must hold a FrameLayout. The generic lookup is cast at this
      // assignment, so a view of another class here raises ClassCastException rather than giving
      // null.
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.poster;
      CircleImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.poster_mask;
      ShapeableImageView posterMask = ViewBindings.findChildViewById(rootView, id);
      if (posterMask == null) {
        break missingId;
      }

      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tags;
      AppCompatTextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new EpisodeItemBinding((ConstraintLayout) rootView, background, bottomSpace, container,
          descriptionText, groupPlayer, iconStatus, loadingView, moreButton, playButton, poster,
          posterMask, statusContainer, statusText, tags, timeText);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
