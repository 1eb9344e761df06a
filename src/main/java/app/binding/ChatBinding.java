/*
 * Holds typed references to the views of the chat layout, whose root is a ConstraintLayout, so
 * callers reach each child through a final field instead of repeated id lookups. The inflate
 * overloads build the view tree and hand its root to bind. bind resolves all eighteen child ids in
 * a fixed order and passes them to the constructor. bind can also be called directly on a root
 * that was inflated elsewhere. Fields are set once in the constructor, so a binding only ever
 * describes the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class ChatBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot; it must be a ConstraintLayout or the
   * cast in bind fails.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final LinearLayout deepThinkButton;

  @NonNull
  public final AppCompatImageView deepThinkImg;

  @NonNull
  public final AppCompatTextView deepThinkText;

  @NonNull
  public final LinearLayoutCompat functionContainer;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View inputBackground;

  @NonNull
  public final View inputContainerBackground;

  @NonNull
  public final AppCompatImageView logoImg;

  @NonNull
  public final LinearLayout networkModeButton;

  @NonNull
  public final AppCompatImageView networkModeImg;

  @NonNull
  public final AppCompatTextView networkModeText;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Only stores the references and checks nothing. A caller building a binding by hand must pass
   * views from one tree; bind is the path that guarantees every argument was found and is
   * non-null.
   */
  public ChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
      @NonNull View bottomSpace, @NonNull LinearLayout deepThinkButton,
      @NonNull AppCompatImageView deepThinkImg, @NonNull AppCompatTextView deepThinkText,
      @NonNull LinearLayoutCompat functionContainer, @NonNull AppCompatEditText input,
      @NonNull View inputBackground, @NonNull View inputContainerBackground,
      @NonNull AppCompatImageView logoImg, @NonNull LinearLayout networkModeButton,
      @NonNull AppCompatImageView networkModeImg, @NonNull AppCompatTextView networkModeText,
      @NonNull ConstraintLayout searchContainer, @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull AppCompatTextView tipsText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView welcomeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomSpace = bottomSpace;
    this.deepThinkButton = deepThinkButton;
    this.deepThinkImg = deepThinkImg;
    this.deepThinkText = deepThinkText;
    this.functionContainer = functionContainer;
    this.input = input;
    this.inputBackground = inputBackground;
    this.inputContainerBackground = inputContainerBackground;
    this.logoImg = logoImg;
    this.networkModeButton = networkModeButton;
    this.networkModeImg = networkModeImg;
    this.networkModeText = networkModeText;
    this.searchContainer = searchContainer;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached;
   * the caller must place it in a hierarchy itself.
   */
  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent only supplies
    // layout params here and attaching is done by hand in the next step. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // In both cases the binding wraps the inflated root, not the parent.
    return bind(root);
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before searching, so when a view is absent the break leaves id holding
    // exactly that view's id. Example: if back_button is found but bottom_space is not, the block
    // exits after the second lookup, the message below names id/bottom_space, and the later
    // sixteen ids are never searched.
    missingId: {
      id = R.id.back_button;
      // findChildViewById returns a generic type. A view of a different class under this id
      // therefore fails the implicit cast with a ClassCastException instead of producing null.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.deep_think_button;
      LinearLayout deepThinkButton = ViewBindings.findChildViewById(rootView, id);
      if (deepThinkButton == null) {
        break missingId;
      }

      id = R.id.deep_think_img;
      AppCompatImageView deepThinkImg = ViewBindings.findChildViewById(rootView, id);
      if (deepThinkImg == null) {
        break missingId;
      }

      id = R.id.deep_think_text;
      AppCompatTextView deepThinkText = ViewBindings.findChildViewById(rootView, id);
      if (deepThinkText == null) {
        break missingId;
      }

      id = R.id.function_container;
      LinearLayoutCompat functionContainer = ViewBindings.findChildViewById(rootView, id);
      if (functionContainer == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_background;
      View inputBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputBackground == null) {
        break missingId;
      }

      id = R.id.input_container_background;
      View inputContainerBackground = ViewBindings.findChildViewById(rootView, id);
      if (inputContainerBackground == null) {
        break missingId;
      }

      id = R.id.logo_img;
      AppCompatImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.network_mode_button;
      LinearLayout networkModeButton = ViewBindings.findChildViewById(rootView, id);
      if (networkModeButton == null) {
        break missingId;
      }

      id = R.id.network_mode_img;
      AppCompatImageView networkModeImg = ViewBindings.findChildViewById(rootView, id);
      if (networkModeImg == null) {
        break missingId;
      }

      id = R.id.network_mode_text;
      AppCompatTextView networkModeText = ViewBindings.findChildViewById(rootView, id);
      if (networkModeText == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tips_text;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      AppCompatTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. Arguments are positional and several
      // share a type, so their order must match the constructor's parameters. A root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new ChatBinding((ConstraintLayout) rootView, backButton, bottomSpace, deepThinkButton,
          deepThinkImg, deepThinkText, functionContainer, input, inputBackground,
          inputContainerBackground, logoImg, networkModeButton, networkModeImg, networkModeText,
          searchContainer, statusBarPlaceholder, tipsText, titleText, welcomeText);
    }
    // getResourceName turns the int id left by the break into a readable package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
