/*
 * Holds the views of R.layout.item_voice under a ConstraintLayout root: an avatar, description and
 * name text views, and a play button image. The one-argument inflate forwards to the
 * three-argument one, which inflates and calls bind. bind resolves all four children in a fixed
 * order before calling the private constructor, so every field of a built binding is non-null.
 */
package com.talvaro.podcast.databinding;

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
import com.google.android.material.imageview.ShapeableImageView;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.item_voice, one voice of adapter.VoiceAdapter.
 */
public final class ItemVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView playButton;

  private ItemVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar, @NonNull AppCompatTextView description, @NonNull AppCompatTextView name, @NonNull AppCompatImageView playButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.name = name;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater gets no parent, so the root's layout_ attributes are not turned into layout
    // params. The caller must attach it somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below, so a null parent with
    // attachToParent set to true is not a valid call.
    View root = inflater.inflate(R.layout.item_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and left alone on a miss. For example, with avatar and
    // description found but name missing, the break leaves id as R.id.name, and avatar is reported
    // only if it is the first one missing.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // All four views were found. The cast needs a ConstraintLayout root, and the argument order
      // matches the constructor's parameter order.
      return new ItemVoiceBinding((ConstraintLayout) rootView, avatar, description, name, playButton);
    }
    // The resource name shown is that of the single view that broke out of the block, not of every
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
