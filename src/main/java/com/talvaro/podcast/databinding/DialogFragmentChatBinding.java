/*
 * Wraps the chat dialog layout in typed fields. The layout can be inflated here or bound to a root
 * that already exists. inflate always reaches bind, and bind looks up each required child by id,
 * in the order they are declared. The first id it cannot find stops the lookup and is reported by
 * name in a NullPointerException. Only when all nine children are found does bind cast the root to
 * FrameLayout and hand everything to the private constructor, so a binding never holds a null
 * field.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.chat.widget.InterpretationView;

/**
 * Binds R.layout.dialog_fragment_chat, the chat about a podcast: the conversation, the suggested
 * follow-ups, the input, and the interpretation popup with the placeholder (R.id.d4) it is placed
 * against.
 */
public final class DialogFragmentChatBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the FrameLayout that was passed to bind or inflated by inflate.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView chats;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View interpretationPlaceholder;

  @NonNull
  public final InterpretationView interpretationView;

  @NonNull
  public final View keyboardSpacer;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final RecyclerView recommendList;

  /**
   * Only stores what bind has already checked to be non-null; it does no lookup of its own.
   */
  private DialogFragmentChatBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView chats,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatEditText input, @NonNull View interpretationPlaceholder,
      @NonNull InterpretationView interpretationView, @NonNull View keyboardSpacer,
      @NonNull AppCompatImageView loadingView, @NonNull RecyclerView recommendList) {
    this.rootView = rootView;
    this.chats = chats;
    this.closeButton = closeButton;
    this.container = container;
    this.input = input;
    this.interpretationPlaceholder = interpretationPlaceholder;
    this.interpretationView = interpretationView;
    this.keyboardSpacer = keyboardSpacer;
    this.loadingView = loadingView;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and then binds it. When attachToParent is true, parent must not be null,
   * or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply to the root while keeping
    // the return value equal to the inflated root. With true, LayoutInflater would return the
    // parent instead, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_chat, parent, false);
    // The view is attached only after a successful inflate and before binding, so a missing child
    // id still throws after the root has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChatBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. When a lookup fails, the code after the block
    // reads this variable to name the missing view.
    int id;
    // Any break leaves the labeled block and skips its return, so control reaches the throw only
    // when some child was not found.
    missingId: {
      id = R.id.chats;
      RecyclerView chats = ViewBindings.findChildViewById(rootView, id);
      if (chats == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // interpretationPlaceholder is looked up under R.id.d4, so the layout must give that view
      // this id.
      id = R.id.d4;
      View interpretationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (interpretationPlaceholder == null) {
        break missingId;
      }

      id = R.id.interpretation_view;
      InterpretationView interpretationView = ViewBindings.findChildViewById(rootView, id);
      if (interpretationView == null) {
        break missingId;
      }

      id = R.id.keyboard_spacer;
      View keyboardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpacer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AppCompatImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogFragmentChatBinding((FrameLayout) rootView, chats, closeButton, container,
          input, interpretationPlaceholder, interpretationView, keyboardSpacer, loadingView,
          recommendList);
    }
    // id still holds the value set just before the failed lookup; for example, if loading_view is
    // absent, the message ends with the resource name of R.id.loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
