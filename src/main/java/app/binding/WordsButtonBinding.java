/*
 * Wraps the words_button layout, whose root is a single Button, so bind looks up no child views.
 * It casts the root and stores it as both root and wordsButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;

public final class WordsButtonBinding implements ViewBinding {
  @NonNull
  public final Button root;

  /**
   * Always the same object as root, since both come from one cast in bind.
   */
  @NonNull
  public final Button wordsButton;

  public WordsButtonBinding(@NonNull Button rootView, @NonNull Button wordsBtn) {
    this.root = rootView;
    this.wordsButton = wordsBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return root;
  }

  @NonNull
  public static WordsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.words_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a null root and ClassCastException when the root is not a
   * Button.
   */
  @NonNull
  public static WordsButtonBinding bind(@NonNull View rootView) {
    // A cast accepts null without error, so this check is what keeps null out of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the button.
    Button wordsBtn = (Button)rootView;

    // Both fields refer to one view, so changes made through wordsButton show on getRoot().
    return new WordsButtonBinding((Button) rootView, wordsBtn);
  }
}
