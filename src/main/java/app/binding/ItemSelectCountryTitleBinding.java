/*
 * Binds item_select_country_title, a FrameLayout holding a single title text view. inflate builds
 * the view, and bind checks that title exists before wrapping both.
 */
package app.binding;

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
 * A section title (initial letter) of the country code list.
 */
public final class ItemSelectCountryTitleBinding implements ViewBinding {
  /**
   * Public here, unlike the private root of the other bindings, and also returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The constructor is public, so callers can wrap views they already hold without the id lookup
   * in bind.
   */
  public ItemSelectCountryTitleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCountryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCountryTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching. addView below attaches when asked and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_select_country_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in field order; the first one missing is named in the exception.
   */
  @NonNull
  public static ItemSelectCountryTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout.
      return new ItemSelectCountryTitleBinding((FrameLayout) rootView, title);
    }
    // Reached only when title is missing, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
