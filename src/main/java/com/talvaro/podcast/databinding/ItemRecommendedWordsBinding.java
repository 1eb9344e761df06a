/*
 * Wraps R.layout.item_recommended_words, whose root is itself a Button with no children to look
 * up. bind therefore only casts the root, and stores that one Button as both rootView and
 * wordsBtn. getRoot and wordsBtn return the same object.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;

/**
 * Binds R.layout.item_recommended_words: one word of the recommended-words grid, a button that is
 * the whole item.
 */
public final class ItemRecommendedWordsBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button wordsBtn;

  private ItemRecommendedWordsBinding(@NonNull Button rootView, @NonNull Button wordsBtn) {
    this.rootView = rootView;
    this.wordsBtn = wordsBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendedWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is done only on request below, where parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_recommended_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedWordsBinding bind(@NonNull View rootView) {
    // No lookup or missing-view check happens here. A root that is not a Button fails with
    // ClassCastException instead of the NullPointerException other bindings throw.
    Button wordsBtn = (Button) rootView;
    return new ItemRecommendedWordsBinding(wordsBtn, wordsBtn);
  }
}
