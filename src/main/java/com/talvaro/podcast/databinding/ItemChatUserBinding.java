/*
 * Holds the views of R.layout.item_chat_user: a FrameLayout root and one text view found by
 * R.id.content. A caller can inflate the layout with inflate, which passes the new root on to
 * bind, or can hand an already inflated root straight to bind. Both paths end in the private
 * constructor, so every instance has a non-null root and content.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Binds R.layout.item_chat_user: the user's own message bubble of the chat.
 */
public final class ItemChatUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  private ItemChatUserBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false, so the root gets layout params built
    // from parent but is not added to it. The add is done by hand just below, and only when asked,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUserBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
    // A missing content view stops here with its full resource name in the message. The cast below
    // throws ClassCastException unless the root is a FrameLayout.
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemChatUserBinding((FrameLayout) rootView, content);
  }
}
