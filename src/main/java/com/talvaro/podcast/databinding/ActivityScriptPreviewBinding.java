/*
 * Binds the views of activity_script_preview. Either inflate overload builds the layout and passes
 * its root to bind, which fetches back_button, content and download_button in that order and hands
 * them, with the root, to the private constructor. The first missing id ends binding with a
 * NullPointerException that names it. A root that is not a LinearLayout fails the cast in bind.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.activity_script_preview, the preview of a script template with its download button.
 */
public final class ActivityScriptPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView downloadButton;

  private ActivityScriptPreviewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView content, @NonNull AppCompatTextView downloadButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.downloadButton = downloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from one; the
   * three-argument form with a parent keeps them.
   */
  @NonNull
  public static ActivityScriptPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScriptPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind. Attaching by hand below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_script_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScriptPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view not
    // found, skipping the return and reaching the throw. For example, if content is absent, id
    // equals R.id.content when the message is built.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.download_button;
      AppCompatTextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      return new ActivityScriptPreviewBinding((LinearLayout) rootView, backButton, content, downloadButton);
    }
    // getResourceName yields package:id/entry, here ending in :id/content in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
