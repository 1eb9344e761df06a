/*
 * Inflates or wraps the content_edit layout and keeps typed references to its root
 * ConstraintLayout and twelve child views, so callers use fields instead of repeated lookups. Both
 * inflate overloads end in bind. bind looks up every child by id and then either builds the
 * binding or throws, naming the first id it could not find. All fields are final and set once in
 * the constructor, so a binding always matches the one view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class ContentEditBinding2 implements ViewBinding {
  /**
   * The layout's own root: the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconUpload;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final AppCompatTextView styleContentDescription;

  @NonNull
  public final AppCompatTextView styleContentTitle;

  @NonNull
  public final AppCompatTextView styleDescription;

  @NonNull
  public final AppCompatTextView styleTitle;

  /**
   * Typed only as View, so code that needs a specific widget's methods must cast it.
   */
  @NonNull
  public final View submitButton;

  @NonNull
  public final AppCompatTextView submitText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores the views exactly as given and checks nothing; bind finds each view non-null before it
   * calls this.
   */
  public ContentEditBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconUpload,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull AppCompatTextView styleContentDescription,
      @NonNull AppCompatTextView styleContentTitle, @NonNull AppCompatTextView styleDescription,
      @NonNull AppCompatTextView styleTitle, @NonNull View submitButton,
      @NonNull AppCompatTextView submitText, @NonNull AppCompatTextView title) {
    this.root = rootView;
    this.backButton = backButton;
    this.container = container;
    this.icon = icon;
    this.iconUpload = iconUpload;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.styleContentDescription = styleContentDescription;
    this.styleContentTitle = styleContentTitle;
    this.styleDescription = styleDescription;
    this.styleTitle = styleTitle;
    this.submitButton = submitButton;
    this.submitText = submitText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout_* attributes have no parent to resolve against, and nothing
   * is attached.
   */
  @NonNull
  public static ContentEditBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEditBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view to parent below only when asked. The
    // returned view is therefore always the layout's own root, which bind casts to
    // ConstraintLayout. Passing parent still lets the inflater build suitable LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.content_edit, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEditBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and leaves id holding the id that
    // failed. Only a lookup in which every view is found returns from inside the block.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_upload;
      AppCompatImageView iconUpload = ViewBindings.findChildViewById(rootView, id);
      if (iconUpload == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.style_content_description;
      AppCompatTextView styleContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (styleContentDescription == null) {
        break missingId;
      }

      id = R.id.style_content_title;
      AppCompatTextView styleContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (styleContentTitle == null) {
        break missingId;
      }

      id = R.id.style_description;
      AppCompatTextView styleDescription = ViewBindings.findChildViewById(rootView, id);
      if (styleDescription == null) {
        break missingId;
      }

      id = R.id.style_title;
      AppCompatTextView styleTitle = ViewBindings.findChildViewById(rootView, id);
      if (styleTitle == null) {
        break missingId;
      }

      id = R.id.submit_button;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_text;
      AppCompatTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ContentEditBinding2((ConstraintLayout) rootView, backButton, container, icon,
          iconUpload, statusBarPlaceholder, styleContentDescription, styleContentTitle,
          styleDescription, styleTitle, submitButton, submitText, title);
    }
    // Reached only through a break. For example, if every view up to status_bar_placeholder is
    // found but style_content_description is missing, id is R.id.style_content_description and the
    // message ends with its full resource name, of the form package:id/style_content_description.
    // Lookups stop at the first gap, so when several views are missing only the earliest in this
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
