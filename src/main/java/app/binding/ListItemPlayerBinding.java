/*
 * Binds the item_feed_guide layout, a smaller item than item_feed_personal that holds eight
 * looked-up views. The inflate overloads create the tree and pass it to bind. bind searches the
 * root for each id in turn and returns a binding only once all eight are found. Otherwise it
 * throws, naming the first id that failed, so the fields of any returned instance are all filled.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the item_feed_guide layout, each looked up once by id so callers need no
 * findViewById of their own.
 */
public final class ListItemPlayerBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View background;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * A ConstraintLayout Group, whose visibility applies to all the views it references.
   */
  @NonNull
  public final Group groupPlayer;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final AppCompatImageView playButton;

  /**
   * A CircleImageView from the de.hdodenhof library; the poster id must refer to that class in
   * this layout or the cast at the lookup fails.
   */
  @NonNull
  public final CircleImageView poster;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Copies each reference into its field; no check is made here, so callers other than bind must
   * pass real views.
   */
  public ListItemPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull Space bottomSpace, @NonNull AppCompatTextView descriptionText,
      @NonNull Group groupPlayer, @NonNull FrameLayout loadingView,
      @NonNull AppCompatImageView playButton, @NonNull CircleImageView poster,
      @NonNull AppCompatTextView timeText) {
    this.root = rootView;
    this.background = background;
    this.bottomSpace = bottomSpace;
    this.descriptionText = descriptionText;
    this.groupPlayer = groupPlayer;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.poster = poster;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the manual addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feed_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Lookups follow the field order. For example, a layout lacking only play_button passes the
    // first five checks and breaks with R.id.play_button in id.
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

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemPlayerBinding((ConstraintLayout) rootView, background, bottomSpace,
          descriptionText, groupPlayer, loadingView, playButton, poster, timeText);
    }
    // The resource name, not the raw number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
