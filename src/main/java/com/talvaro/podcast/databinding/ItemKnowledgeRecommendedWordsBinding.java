/*
 * Holds a LinearLayout root with a RecyclerView found by R.id.rv_words and a TextView found by
 * R.id.tv_title. inflate creates the root from R.layout.item_knowledge_recommended_words and
 * passes it to bind. bind resolves both children before calling the private constructor, so an
 * instance always holds non-null views.
 */
package com.talvaro.podcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Binds R.layout.item_knowledge_recommended_words: a title over a grid of the podcast's own
 * knowledge words.
 */
public final class ItemKnowledgeRecommendedWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvTitle;

  private ItemKnowledgeRecommendedWordsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvWords, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvWords = rvWords;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKnowledgeRecommendedWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params built from parent but is not attached here. When attachToParent
    // is true, it is added below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_knowledge_recommended_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKnowledgeRecommendedWordsBinding bind(@NonNull View rootView) {
    // The RecyclerView is checked before the title. So if both are missing, the break happens at
    // rv_words and the message names R.id.rv_words, not tv_title.
    int id;
    missingId: {
      id = R.id.rv_words;
      RecyclerView rvWords = ViewBindings.findChildViewById(rootView, id);
      if (rvWords == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both lookups passed at this point. The root has to be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemKnowledgeRecommendedWordsBinding((LinearLayout) rootView, rvWords, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
