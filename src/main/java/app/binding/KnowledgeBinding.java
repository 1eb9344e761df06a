/*
 * Binds the knowledge layout: a ConstraintLayout root holding an image view, a RecyclerView and a
 * title text view. bind resolves the three ids and builds the holder. If any id is absent, it
 * throws a NullPointerException with the resource name of the first missing one. Both inflate
 * overloads end in a call to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class KnowledgeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView knowledgeImage;

  /**
   * Bound exactly as found. No adapter is set here; attaching one is left to the code that uses
   * this binding.
   */
  @NonNull
  public final RecyclerView recommendedWordsRecyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  public KnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView knowledgeImage, @NonNull RecyclerView recommendedWordsRecyclerView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.knowledgeImage = knowledgeImage;
    this.recommendedWordsRecyclerView = recommendedWordsRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up knowledge_image, then recommended_words_recycler_view, then title_text. If the image
   * is present and the list is absent, id ends as R.id.recommended_words_recycler_view and that
   * name appears in the message.
   */
  @NonNull
  public static KnowledgeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.knowledge_image;
      AppCompatImageView knowledgeImage = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeImage == null) {
        break missingId;
      }

      id = R.id.recommended_words_recycler_view;
      RecyclerView recommendedWordsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendedWordsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new KnowledgeBinding((ConstraintLayout) rootView, knowledgeImage,
          recommendedWordsRecyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static KnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent together with false, so the addView branch is never reached with a null
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to derive layout params; the view is attached below, and only
    // on request.
    View root = inflater.inflate(R.layout.knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
