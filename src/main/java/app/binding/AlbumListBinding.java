/*
 * Inflates or wraps the album_list layout and collects its ten named child views into final
 * fields, so a screen reads them as plain fields instead of searching by id. Both inflate
 * overloads pass the new view tree to bind. bind looks up each view inside the given root and
 * builds the instance only when every lookup succeeds. If any view is absent, bind throws instead
 * of returning a partly filled binding, so every field of a returned instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class AlbumListBinding implements ViewBinding {
  /**
   * The outermost view of the layout: bind receives it as rootView and casts it to
   * ConstraintLayout, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView retryButton;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ShapeableImageView voiceCloneButton;

  @NonNull
  public final AppCompatTextView voiceSubtitle;

  /**
   * Stores the given views as they are, with no lookup and no null check; bind is the path that
   * checks them first.
   */
  public AlbumListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView backButton, @NonNull ProgressBar loadingView,
      @NonNull AppCompatTextView nextButton, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView retryButton, @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull AppCompatTextView title, @NonNull ShapeableImageView voiceCloneButton,
      @NonNull AppCompatTextView voiceSubtitle) {
    this.root = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.title = title;
    this.voiceCloneButton = voiceCloneButton;
    this.voiceSubtitle = voiceSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters from and
    // attaches nothing, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so the parent only supplies
    // layout parameters and the view is added by the addView call below. That call means parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The return at the end of this block is its only normal exit, so the lines after the block
    // run only after a break. For example, if back_button is absent, id still holds
    // R.id.back_button when control leaves, even though app_bar_layout was found.
    missingId: {
      id = R.id.app_bar_layout;
      // The search is limited to rootView's own hierarchy, so a view with the same id in another
      // layout cannot be picked up here.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_clone_button;
      ShapeableImageView voiceCloneButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceCloneButton == null) {
        break missingId;
      }

      id = R.id.voice_subtitle;
      AppCompatTextView voiceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceSubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new AlbumListBinding((ConstraintLayout) rootView, appBarLayout, backButton, loadingView,
          nextButton, recyclerView, retryButton, statusBarPlaceholder, title, voiceCloneButton,
          voiceSubtitle);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
