/*
 * Binds the knowledge_chat layout to 33 typed child view fields plus its root. Views keep their
 * widget classes, such as RecyclerView, SwipeRefreshLayout, ProgressBar and AppCompatEditText, so
 * callers use them without casts. Either inflate overload builds the view tree and passes its root
 * to bind. bind fetches each child by id in a fixed order, leaves its labeled block at the first
 * null, and throws a NullPointerException naming that id. Only when all 33 are found does it cast
 * the root to ConstraintLayout and call the constructor, so a binding it returns never holds a
 * null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.CustomCoordinatorLayout;

public final class KnowledgeChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView askQuestionImage;

  @NonNull
  public final ConstraintLayout askQuestionLayout;

  @NonNull
  public final AppCompatTextView askQuestionText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Declared as plain View, so whatever widget class sits at bottom_layout_space passes the
   * lookup's cast; only a missing id can fail it.
   */
  @NonNull
  public final View bottomLayoutSpace;

  /**
   * A Space draws nothing and only reserves room in the layout, so this field is useful for its
   * size and visibility, not its content.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final AppCompatTextView errorRetryBtn;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatImageView getAnswerButton;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final AppCompatImageView keyboardImage;

  @NonNull
  public final AppCompatImageView knowledgeBackButton;

  /**
   * Held as the base RecyclerView with no adapter or layout manager set here; callers must
   * configure it before it shows anything.
   */
  @NonNull
  public final RecyclerView knowledgeCardsRecyclerView;

  /**
   * Looked up on its own by id, like every field; bind does not check how this view and the
   * RecyclerView above are nested.
   */
  @NonNull
  public final SwipeRefreshLayout knowledgeCardsSwipeRefreshLayout;

  /**
   * Typed as CustomCoordinatorLayout, so bind's assignment throws ClassCastException if the view
   * at knowledge_coordinator_layout is of any other class.
   */
  @NonNull
  public final CustomCoordinatorLayout knowledgeCoordinatorLayout;

  @NonNull
  public final ConstraintLayout knowledgeHandlerContainer;

  @NonNull
  public final AppCompatImageView knowledgeImage;

  @NonNull
  public final ConstraintLayout knowledgeLayout;

  /**
   * A ProgressBar found by id; this class never changes its visibility or progress, leaving that
   * to callers.
   */
  @NonNull
  public final ProgressBar knowledgeLoadingView;

  @NonNull
  public final ConstraintLayout knowledgeStatusLayout;

  @NonNull
  public final AppCompatTextView knowledgeTitle;

  @NonNull
  public final Space listViewBottomSpace;

  /**
   * The one editable text view in the binding; its text is read and changed through this field.
   */
  @NonNull
  public final AppCompatEditText msgEditText;

  @NonNull
  public final AppCompatTextView sendHintText;

  /**
   * Another plain View field, like bottomLayoutSpace, checked only for presence.
   */
  @NonNull
  public final View sendMsgBg;

  @NonNull
  public final ConstraintLayout sendMsgLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatImageView underDevelopmentImage;

  @NonNull
  public final ConstraintLayout underDevelopmentLayout;

  @NonNull
  public final AppCompatTextView underDevelopmentText;

  /**
   * Takes the root and then 33 children in the order bind passes them; several share a type, so
   * swapping two ConstraintLayout or AppCompatTextView arguments still compiles and silently
   * misassigns the fields.
   */
  public KnowledgeChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView askQuestionImage,
      @NonNull ConstraintLayout askQuestionLayout, @NonNull AppCompatTextView askQuestionText,
      @NonNull ConstraintLayout bottomLayout, @NonNull View bottomLayoutSpace,
      @NonNull Space bottomSpace, @NonNull AppCompatImageView errorImage,
      @NonNull ConstraintLayout errorLayout, @NonNull AppCompatTextView errorRetryBtn,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatImageView getAnswerButton,
      @NonNull ConstraintLayout inputLayout, @NonNull AppCompatImageView keyboardImage,
      @NonNull AppCompatImageView knowledgeBackButton,
      @NonNull RecyclerView knowledgeCardsRecyclerView,
      @NonNull SwipeRefreshLayout knowledgeCardsSwipeRefreshLayout,
      @NonNull CustomCoordinatorLayout knowledgeCoordinatorLayout,
      @NonNull ConstraintLayout knowledgeHandlerContainer, @NonNull AppCompatImageView knowledgeImage,
      @NonNull ConstraintLayout knowledgeLayout, @NonNull ProgressBar knowledgeLoadingView,
      @NonNull ConstraintLayout knowledgeStatusLayout, @NonNull AppCompatTextView knowledgeTitle,
      @NonNull Space listViewBottomSpace, @NonNull AppCompatEditText msgEditText,
      @NonNull AppCompatTextView sendHintText, @NonNull View sendMsgBg,
      @NonNull ConstraintLayout sendMsgLayout, @NonNull AppCompatTextView titleText,
      @NonNull View topView, @NonNull AppCompatImageView underDevelopmentImage,
      @NonNull ConstraintLayout underDevelopmentLayout,
      @NonNull AppCompatTextView underDevelopmentText) {
    this.rootView = rootView;
    this.askQuestionImage = askQuestionImage;
    this.askQuestionLayout = askQuestionLayout;
    this.askQuestionText = askQuestionText;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutSpace = bottomLayoutSpace;
    this.bottomSpace = bottomSpace;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorRetryBtn = errorRetryBtn;
    this.errorText = errorText;
    this.getAnswerButton = getAnswerButton;
    this.inputLayout = inputLayout;
    this.keyboardImage = keyboardImage;
    this.knowledgeBackButton = knowledgeBackButton;
    this.knowledgeCardsRecyclerView = knowledgeCardsRecyclerView;
    this.knowledgeCardsSwipeRefreshLayout = knowledgeCardsSwipeRefreshLayout;
    this.knowledgeCoordinatorLayout = knowledgeCoordinatorLayout;
    this.knowledgeHandlerContainer = knowledgeHandlerContainer;
    this.knowledgeImage = knowledgeImage;
    this.knowledgeLayout = knowledgeLayout;
    this.knowledgeLoadingView = knowledgeLoadingView;
    this.knowledgeStatusLayout = knowledgeStatusLayout;
    this.knowledgeTitle = knowledgeTitle;
    this.listViewBottomSpace = listViewBottomSpace;
    this.msgEditText = msgEditText;
    this.sendHintText = sendHintText;
    this.sendMsgBg = sendMsgBg;
    this.sendMsgLayout = sendMsgLayout;
    this.titleText = titleText;
    this.topView = topView;
    this.underDevelopmentImage = underDevelopmentImage;
    this.underDevelopmentLayout = underDevelopmentLayout;
    this.underDevelopmentText = underDevelopmentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KnowledgeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root gets no container layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KnowledgeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // done by hand next, and attachToParent true with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.knowledge_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static KnowledgeChatBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // A failed check breaks out of this labeled block with id still holding the id that was not
    // found; the return inside it is reached only when all 33 checks pass.
    missingId: {
      // The order of these lookups decides which id is reported: with bottom_layout and error_text
      // both missing, the checks stop at bottom_layout and error_text is never looked up.
      id = R.id.ask_question_image;
      // findChildViewById is generic, so each result is cast to the local's declared class on
      // assignment; a view of another class at an id throws ClassCastException there instead of
      // returning null.
      AppCompatImageView askQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionImage == null) {
        break missingId;
      }

      id = R.id.ask_question_layout;
      ConstraintLayout askQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionLayout == null) {
        break missingId;
      }

      id = R.id.ask_question_text;
      AppCompatTextView askQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_space;
      // Declared as View, so this lookup can fail only by the id being absent, never by a class
      // mismatch.
      View bottomLayoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutSpace == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.error_image;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_retry_btn;
      AppCompatTextView errorRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryBtn == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.get_answer_button;
      AppCompatImageView getAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (getAnswerButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.keyboard_image;
      AppCompatImageView keyboardImage = ViewBindings.findChildViewById(rootView, id);
      if (keyboardImage == null) {
        break missingId;
      }

      id = R.id.knowledge_back_button;
      AppCompatImageView knowledgeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeBackButton == null) {
        break missingId;
      }

      id = R.id.knowledge_cards_recycler_view;
      // Only the class and presence are checked here; nothing in bind touches the list's contents.
      RecyclerView knowledgeCardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeCardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.knowledge_cards_swipe_refresh_layout;
      // A view at this id that is not a SwipeRefreshLayout throws ClassCastException on this
      // assignment, before the null check runs.
      SwipeRefreshLayout knowledgeCardsSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeCardsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.knowledge_coordinator_layout;
      CustomCoordinatorLayout knowledgeCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.knowledge_handler_container;
      ConstraintLayout knowledgeHandlerContainer = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeHandlerContainer == null) {
        break missingId;
      }

      id = R.id.knowledge_image;
      AppCompatImageView knowledgeImage = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeImage == null) {
        break missingId;
      }

      id = R.id.knowledge_layout;
      ConstraintLayout knowledgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeLayout == null) {
        break missingId;
      }

      id = R.id.knowledge_loading_view;
      ProgressBar knowledgeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeLoadingView == null) {
        break missingId;
      }

      id = R.id.knowledge_status_layout;
      ConstraintLayout knowledgeStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeStatusLayout == null) {
        break missingId;
      }

      id = R.id.knowledge_title;
      AppCompatTextView knowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTitle == null) {
        break missingId;
      }

      id = R.id.list_view_bottom_space;
      Space listViewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (listViewBottomSpace == null) {
        break missingId;
      }

      id = R.id.msg_edit_text;
      // msg_edit_text must be an AppCompatEditText or a subclass of it for this cast to succeed.
      AppCompatEditText msgEditText = ViewBindings.findChildViewById(rootView, id);
      if (msgEditText == null) {
        break missingId;
      }

      id = R.id.send_hint_text;
      AppCompatTextView sendHintText = ViewBindings.findChildViewById(rootView, id);
      if (sendHintText == null) {
        break missingId;
      }

      id = R.id.send_msg_bg;
      // Plain View again, so only the id's presence is checked.
      View sendMsgBg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgBg == null) {
        break missingId;
      }

      id = R.id.send_msg_layout;
      ConstraintLayout sendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_view;
      // top_view is the 30th of the 33 lookups, so it is reported only when every view before it
      // was found.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.under_development_image;
      AppCompatImageView underDevelopmentImage = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentImage == null) {
        break missingId;
      }

      id = R.id.under_development_layout;
      ConstraintLayout underDevelopmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentLayout == null) {
        break missingId;
      }

      id = R.id.under_development_text;
      AppCompatTextView underDevelopmentText = ViewBindings.findChildViewById(rootView, id);
      if (underDevelopmentText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout;
      // the root itself is never looked up by id.
      return new KnowledgeChatBinding((ConstraintLayout) rootView, askQuestionImage,
          askQuestionLayout, askQuestionText, bottomLayout, bottomLayoutSpace, bottomSpace,
          errorImage, errorLayout, errorRetryBtn, errorText, getAnswerButton, inputLayout,
          keyboardImage, knowledgeBackButton, knowledgeCardsRecyclerView,
          knowledgeCardsSwipeRefreshLayout, knowledgeCoordinatorLayout, knowledgeHandlerContainer,
          knowledgeImage, knowledgeLayout, knowledgeLoadingView, knowledgeStatusLayout,
          knowledgeTitle, listViewBottomSpace, msgEditText, sendHintText, sendMsgBg,
          sendMsgLayout, titleText, topView, underDevelopmentImage, underDevelopmentLayout,
          underDevelopmentText);
    }
    // getResourceName gives the id in package:id/name form, so a missing error_layout produces a
    // message ending in id/error_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
