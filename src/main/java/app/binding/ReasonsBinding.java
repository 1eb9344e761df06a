/*
 * Binds the reasons layout, whose ConstraintLayout root holds a LinearLayout container, three
 * numbered reason text views and a title. inflate builds the tree from that resource and passes
 * its root to bind. bind finds the five children in order and returns a binding that holds all of
 * them. If one is missing, it throws an error with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class ReasonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView reason1;

  @NonNull
  public final AppCompatTextView reason2;

  @NonNull
  public final AppCompatTextView reason3;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Does no lookups or checks itself. The three reason fields are separate references, not a list,
   * so callers address each one by name.
   */
  public ReasonsBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container,
      @NonNull AppCompatTextView reason1, @NonNull AppCompatTextView reason2,
      @NonNull AppCompatTextView reason3, @NonNull AppCompatTextView title) {
    this.root = root;
    this.container = container;
    this.reason1 = reason1;
    this.reason2 = reason2;
    this.reason3 = reason3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs for its
    // root cast.
    View root = inflater.inflate(R.layout.reasons, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ReasonsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches the whole subtree under rootView. reason1 to reason3 are found
      // the same way whether or not they sit inside container.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.reason1;
      AppCompatTextView reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.reason2;
      AppCompatTextView reason2 = ViewBindings.findChildViewById(rootView, id);
      if (reason2 == null) {
        break missingId;
      }

      id = R.id.reason3;
      AppCompatTextView reason3 = ViewBindings.findChildViewById(rootView, id);
      if (reason3 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views of the declared types.
      return new ReasonsBinding((ConstraintLayout) rootView, container, reason1, reason2, reason3,
          title);
    }
    // id still holds the last id tried, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
