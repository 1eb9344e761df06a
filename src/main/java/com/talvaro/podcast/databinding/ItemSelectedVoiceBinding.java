/*
 * Holds the views of R.layout.item_selected_voice: an avatar and a delete button under a root of
 * any View type. Only bind is offered, so the root has to be inflated by the caller and then
 * passed in. bind checks the avatar first and the delete button second, and builds the binding
 * only when both exist.
 */
package com.talvaro.podcast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.item_selected_voice, one picked voice in VoiceV2ListFragment's top row.
 */
public final class ItemSelectedVoiceBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ShapeableImageView avatar;
  @NonNull public final AppCompatImageView deleteButton;

  private ItemSelectedVoiceBinding(View rootView, ShapeableImageView avatar, AppCompatImageView deleteButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedVoiceBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress. A missing avatar makes the throw name R.id.avatar, and a
    // missing delete button alone makes it name R.id.deleteButton.
    int id = R.id.avatar;
    ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar != null) {
      id = R.id.deleteButton;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton != null) {
        // The root is kept as a plain View with no cast, so this binding accepts any root type.
        return new ItemSelectedVoiceBinding(rootView, avatar, deleteButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
