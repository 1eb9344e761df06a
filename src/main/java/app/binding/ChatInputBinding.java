/*
 * Holds typed references to the fourteen child views of the chat_input layout, whose root is a
 * LinearLayoutCompat, so callers reach them without repeated id lookups. Both inflate overloads
 * build the view tree from R.layout.chat_input and hand the root to bind. bind looks up each id in
 * a fixed order and passes the results to the constructor. It stops with a NullPointerException
 * naming the first id it cannot find, so a binding returned by bind always has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and is set once, by the constructor.
 */
public final class ChatInputBinding implements ViewBinding {
  /**
   * Points to the same object getRoot returns. bind casts it to LinearLayoutCompat before storing
   * it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final View closeArea;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final LinearLayout deepThinkButton;

  @NonNull
  public final AppCompatImageView deepThinkImg;

  @NonNull
  public final AppCompatTextView deepThinkText;

  @NonNull
  public final LinearLayoutCompat functionContainer;

  /**
   * The text entry field. bind requires R.id.input, so a layout without it makes bind throw
   * instead of leaving this reference null.
   */
  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View inputBackground;

  @NonNull
  public final View inputContainerBackground;

  @NonNull
  public final LinearLayout networkModeButton;

  @NonNull
  public final AppCompatImageView networkModeImg;

  @NonNull
  public final AppCompatTextView networkModeText;

  @NonNull
  public final ConstraintLayout searchContainer;

  /**
   * Stores each reference as given and does no lookup or checking of its own. bind is the path
   * that guarantees every argument was actually found.
   */
  public ChatInputBinding(@NonNull LinearLayoutCompat rootView, @NonNull Space bottomSpace,
      @NonNull View closeArea, @NonNull LinearLayoutCompat container, @NonNull LinearLayout deepThinkButton,
      @NonNull AppCompatImageView deepThinkImg, @NonNull AppCompatTextView deepThinkText,
      @NonNull LinearLayoutCompat functionContainer, @NonNull AppCompatEditText input,
      @NonNull View inputBackground, @NonNull View inputContainerBackground,
      @NonNull LinearLayout networkModeButton, @NonNull AppCompatImageView networkModeImg,
      @NonNull AppCompatTextView networkModeText, @NonNull ConstraintLayout searchContainer) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.closeArea = closeArea;
    this.container = container;
    this.deepThinkButton = deepThinkButton;
    this.deepThinkImg = deepThinkImg;
    this.deepThinkText = deepThinkText;
    this.functionContainer = functionContainer;
    this.input = input;
    this.inputBackground = inputBackground;
    this.inputContainerBackground = inputContainerBackground;
    this.networkModeButton = networkModeButton;
    this.networkModeImg = networkModeImg;
    this.networkModeText = networkModeText;
    this.searchContainer = searchContainer;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayoutCompat, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Searches rootView's descendants for each id and returns a binding only if all fourteen are
   * present. rootView must itself be a LinearLayoutCompat, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Checks run in declaration order and id is reassigned before each lookup, so id always holds
    // the id that failed. For example, if bottom_space is found but close_area is not, the block
    // ends with id equal to R.id.close_area, and the later ids are never looked up.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.close_area;
      View closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      // Reached only when no lookup broke out of the block, so every argument here is non-null.
      return new ChatInputBinding((LinearLayoutCompat) rootView, bottomSpace, closeArea, container,
          deepThinkButton, deepThinkImg, deepThinkText, functionContainer, input, inputBackground,
          inputContainerBackground, networkModeButton, networkModeImg, networkModeText,
          searchContainer);
    }
    // getResourceName turns the numeric id into its readable package:id/entry form, so the message
    // names the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // With close_area missing, the message is the fixed prefix followed by a name ending in
    // id/close_area.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container.
   */
  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params suited to parent
    // from the layout's root attributes, without adding the view yet.
    View root = inflater.inflate(R.layout.chat_input, parent, false);
    // Attaching here requires a non-null parent. With attachToParent true and parent null, the
    // addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws even though the view has already been
    // added to parent.
    return bind(root);
  }
}
