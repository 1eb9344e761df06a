/*
 * Holds the ten child views of R.layout.item_voice_clone under a ConstraintLayout root. These
 * include the text views confirm, description and logs, the containers deleteContainer,
 * loadingView and playContainer, the CircleImageView icon, the image buttons moreButton and
 * playButton, and the ProgressBar playLoadingView. Both inflate overloads funnel into bind. bind
 * looks up the ten ids one after another and builds the binding only when all are present, so a
 * constructed instance never exposes a null view.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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
 * Binds R.layout.item_voice_clone, one cloned voice (or the add entry) in the clone list.
 */
public final class ItemVoiceCloneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final ConstraintLayout deleteContainer;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final AppCompatTextView logs;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final ProgressBar playLoadingView;

  private ItemVoiceCloneBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView confirm, @NonNull ConstraintLayout deleteContainer, @NonNull AppCompatTextView description, @NonNull CircleImageView icon, @NonNull ConstraintLayout loadingView, @NonNull AppCompatTextView logs, @NonNull AppCompatImageView moreButton, @NonNull AppCompatImageView playButton, @NonNull FrameLayout playContainer, @NonNull ProgressBar playLoadingView) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.deleteContainer = deleteContainer;
    this.description = description;
    this.icon = icon;
    this.loadingView = loadingView;
    this.logs = logs;
    this.moreButton = moreButton;
    this.playButton = playButton;
    this.playContainer = playContainer;
    this.playLoadingView = playLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceCloneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as layout params until
    // a parent that sets them adopts the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceCloneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes layout params from parent but is not attached by the inflater. The add below
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_clone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceCloneBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. The first failed lookup breaks out with id
    // unchanged, so the exception names exactly one view. For example, with confirm through icon
    // found and loading_view missing, the message names R.id.loading_view even if later views are
    // missing too.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // earliest missing one in this sequence.
      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete_container;
      // findChildViewById searches below the root's children too, so nested containers such as
      // this one need not be direct children of the root.
      ConstraintLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      // icon comes from the circleimageview library rather than AppCompat. A view with this id of
      // another type fails the cast at this assignment.
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logs;
      AppCompatTextView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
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

      id = R.id.play_container;
      // playContainer is a FrameLayout, while playButton above is an image view. Both ids must
      // exist for the binding to be built.
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.play_loading_view;
      // This is the last lookup, so a missing play_loading_view is reported only when the nine
      // views before it were all found.
      ProgressBar playLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (playLoadingView == null) {
        break missingId;
      }

      // Reached only with all ten views found. The root must be a ConstraintLayout, and the
      // arguments follow the constructor's parameter order, so a change to the view list must
      // change the lookups and this call together.
      return new ItemVoiceCloneBinding((ConstraintLayout) rootView, confirm, deleteContainer, description, icon, loadingView, logs, moreButton, playButton, playContainer, playLoadingView);
    }
    // getResourceName gives the "package:id/name" form of the id left by the break, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
