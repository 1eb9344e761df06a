/*
 * Binds the text_code_name layout: a ConstraintLayout root with two text views and a plain line
 * view. inflate builds the tree from that resource and passes its root to bind. bind finds the
 * three children in order and returns a binding, or throws an error naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class TextCodeNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView textCode;

  @NonNull
  public final AppCompatTextView textName;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewLine;

  public TextCodeNameBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView textCode, @NonNull AppCompatTextView textName,
      @NonNull View viewLine) {
    this.root = root;
    this.textCode = textCode;
    this.textName = textName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextCodeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCodeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching, if asked, is done below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.text_code_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static TextCodeNameBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.textCode;
      AppCompatTextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textName;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // The last lookup. If textCode and textName were both found, only viewLine's absence can
      // still stop bind here.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root cast throws ClassCastException for
      // any root that is not a ConstraintLayout.
      return new TextCodeNameBinding((ConstraintLayout) rootView, textCode, textName, viewLine);
    }
    // id still holds the id whose lookup failed, because each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
