/*
 * Holds typed references to the views of the workflow layout, which is inflated straight into a
 * caller-supplied parent, so that parent serves as the binding's root. inflate adds the layout's
 * views to the parent and then runs bind on the same parent. bind looks up thirty-five child ids
 * in a fixed order and stops at the first absent one; otherwise it hands every view to the
 * constructor. The ids fall into groups by prefix, such as edit, error, script and status. Every
 * id in every group must be present in the one tree for binding to succeed, with no optional
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class WorkflowBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view bind received, rather than a view the
   * layout created. It is typed View, so bind needs no cast and accepts a root of any class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Space backButtonSpace;

  @NonNull
  public final ConstraintLayout bottomButtonContainer;

  /**
   * composeButton and editButton are typed as plain View, so any view class carrying these ids
   * passes the lookup.
   */
  @NonNull
  public final View composeButton;

  @NonNull
  public final AppCompatImageView composeIcon;

  @NonNull
  public final AppCompatTextView composeText;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final View editButton;

  @NonNull
  public final ConstraintLayout editContainer;

  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final ProgressBar editLoading;

  @NonNull
  public final AppCompatTextView editText;

  @NonNull
  public final AppCompatTextView editTips;

  @NonNull
  public final AppCompatEditText editTitle;

  @NonNull
  public final ConstraintLayout editTitleContainer;

  @NonNull
  public final LinearLayoutCompat errorContainer;

  @NonNull
  public final AppCompatTextView errorDescription;

  @NonNull
  public final AppCompatTextView errorTitle;

  @NonNull
  public final AppCompatTextView finishButton;

  @NonNull
  public final AppCompatImageView iconError;

  @NonNull
  public final ConstraintLayout loadingContainer;

  /**
   * lottieView and scriptLottieView are separate fields found under different ids, so each
   * animation view must be driven through its own field.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView retryButton;

  @NonNull
  public final Space scriptBackButtonSpace;

  @NonNull
  public final ConstraintLayout scriptLoadingContainer;

  @NonNull
  public final LottieAnimationView scriptLottieView;

  @NonNull
  public final StatusBarPlaceholder scriptStatusBarPlaceholder;

  @NonNull
  public final AppCompatTextView scriptStatusMsg;

  @NonNull
  public final AppCompatTextView scriptStatusTips;

  @NonNull
  public final AppCompatTextView scriptTips;

  @NonNull
  public final AppCompatTextView scriptTitle;

  /**
   * Distinct from scriptStatusBarPlaceholder. Both ids are required, so the tree must contain two
   * StatusBarPlaceholder views.
   */
  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final LinearLayoutCompat statusContainer;

  @NonNull
  public final AppCompatTextView statusTitle;

  @NonNull
  public final ConstraintLayout workflowContainer;

  /**
   * Stores the references without validation. bind is the path that guarantees each one is
   * non-null and was found under its own id.
   */
  public WorkflowBinding(@NonNull View rootView, @NonNull Space backButtonSpace,
      @NonNull ConstraintLayout bottomButtonContainer, @NonNull View composeButton,
      @NonNull AppCompatImageView composeIcon, @NonNull AppCompatTextView composeText,
      @NonNull AppCompatTextView description, @NonNull View editButton,
      @NonNull ConstraintLayout editContainer, @NonNull AppCompatImageView editIcon,
      @NonNull ProgressBar editLoading, @NonNull AppCompatTextView editText,
      @NonNull AppCompatTextView editTips, @NonNull AppCompatEditText editTitle,
      @NonNull ConstraintLayout editTitleContainer, @NonNull LinearLayoutCompat errorContainer,
      @NonNull AppCompatTextView errorDescription, @NonNull AppCompatTextView errorTitle,
      @NonNull AppCompatTextView finishButton, @NonNull AppCompatImageView iconError,
      @NonNull ConstraintLayout loadingContainer, @NonNull LottieAnimationView lottieView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView retryButton,
      @NonNull Space scriptBackButtonSpace, @NonNull ConstraintLayout scriptLoadingContainer,
      @NonNull LottieAnimationView scriptLottieView,
      @NonNull StatusBarPlaceholder scriptStatusBarPlaceholder,
      @NonNull AppCompatTextView scriptStatusMsg, @NonNull AppCompatTextView scriptStatusTips,
      @NonNull AppCompatTextView scriptTips, @NonNull AppCompatTextView scriptTitle,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull LinearLayoutCompat statusContainer, @NonNull AppCompatTextView statusTitle,
      @NonNull ConstraintLayout workflowContainer) {
    this.rootView = rootView;
    this.backButtonSpace = backButtonSpace;
    this.bottomButtonContainer = bottomButtonContainer;
    this.composeButton = composeButton;
    this.composeIcon = composeIcon;
    this.composeText = composeText;
    this.description = description;
    this.editButton = editButton;
    this.editContainer = editContainer;
    this.editIcon = editIcon;
    this.editLoading = editLoading;
    this.editText = editText;
    this.editTips = editTips;
    this.editTitle = editTitle;
    this.editTitleContainer = editTitleContainer;
    this.errorContainer = errorContainer;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
    this.finishButton = finishButton;
    this.iconError = iconError;
    this.loadingContainer = loadingContainer;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.scriptBackButtonSpace = scriptBackButtonSpace;
    this.scriptLoadingContainer = scriptLoadingContainer;
    this.scriptLottieView = scriptLottieView;
    this.scriptStatusBarPlaceholder = scriptStatusBarPlaceholder;
    this.scriptStatusMsg = scriptStatusMsg;
    this.scriptStatusTips = scriptStatusTips;
    this.scriptTips = scriptTips;
    this.scriptTitle = scriptTitle;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.statusContainer = statusContainer;
    this.statusTitle = statusTitle;
    this.workflowContainer = workflowContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate. Detaching or hiding this root therefore affects
    // everything else that parent holds, not only the views this layout added.
    return rootView;
  }

  @NonNull
  public static WorkflowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check makes a null parent fail at once with the
    // message parent, rather than partway through inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent whenever parent is non-null, so
    // callers cannot get them detached. No overload without a parent exists.
    inflater.inflate(R.layout.workflow, parent);
    // Binds on parent rather than on the view returned by inflate, since the looked-up ids sit
    // among parent's descendants. If parent already held a view with one of these ids, the search
    // over its children in order decides which match is bound.
    return bind(parent);
  }

  @NonNull
  public static WorkflowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step assigns id before searching, so a break leaves id holding exactly the absent
    // view's id. Example: if the first nineteen ids resolve but loading_container does not, the
    // block exits with id equal to R.id.loading_container, and lottie_view onward are never
    // searched.
    missingId: {
      id = R.id.back_button_space;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // the implicit cast with ClassCastException instead of yielding null.
      Space backButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (backButtonSpace == null) {
        break missingId;
      }

      id = R.id.bottom_button_container;
      ConstraintLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.compose_button;
      View composeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeButton == null) {
        break missingId;
      }

      id = R.id.compose_icon;
      AppCompatImageView composeIcon = ViewBindings.findChildViewById(rootView, id);
      if (composeIcon == null) {
        break missingId;
      }

      id = R.id.compose_text;
      AppCompatTextView composeText = ViewBindings.findChildViewById(rootView, id);
      if (composeText == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_button;
      View editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_container;
      ConstraintLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.edit_loading;
      ProgressBar editLoading = ViewBindings.findChildViewById(rootView, id);
      if (editLoading == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_tips;
      AppCompatTextView editTips = ViewBindings.findChildViewById(rootView, id);
      if (editTips == null) {
        break missingId;
      }

      id = R.id.edit_title;
      AppCompatEditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.edit_title_container;
      ConstraintLayout editTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTitleContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayoutCompat errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_description;
      AppCompatTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.finish_button;
      AppCompatTextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.icon_error;
      AppCompatImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Each script_ id is looked up separately from its unprefixed counterpart, such as
      // back_button_space or lottie_view, so both copies must exist in the tree.
      id = R.id.script_back_button_space;
      Space scriptBackButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (scriptBackButtonSpace == null) {
        break missingId;
      }

      id = R.id.script_loading_container;
      ConstraintLayout scriptLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (scriptLoadingContainer == null) {
        break missingId;
      }

      id = R.id.script_lottie_view;
      LottieAnimationView scriptLottieView = ViewBindings.findChildViewById(rootView, id);
      if (scriptLottieView == null) {
        break missingId;
      }

      id = R.id.script_status_bar_placeholder;
      StatusBarPlaceholder scriptStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (scriptStatusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.script_status_msg;
      AppCompatTextView scriptStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (scriptStatusMsg == null) {
        break missingId;
      }

      id = R.id.script_status_tips;
      AppCompatTextView scriptStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (scriptStatusTips == null) {
        break missingId;
      }

      id = R.id.script_tips;
      AppCompatTextView scriptTips = ViewBindings.findChildViewById(rootView, id);
      if (scriptTips == null) {
        break missingId;
      }

      id = R.id.script_title;
      AppCompatTextView scriptTitle = ViewBindings.findChildViewById(rootView, id);
      if (scriptTitle == null) {
        break missingId;
      }

      // Checked after every script_ id. A tree missing both placeholders therefore reports
      // id/script_status_bar_placeholder, not this one.
      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayoutCompat statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_title;
      AppCompatTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // Last lookup. If this is the only absent id, the message names id/workflow_container after
      // all thirty-four earlier searches have succeeded.
      id = R.id.workflow_container;
      ConstraintLayout workflowContainer = ViewBindings.findChildViewById(rootView, id);
      if (workflowContainer == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups succeeded. Arguments are positional and many
      // share AppCompatTextView or ConstraintLayout, so swapping two of the same type still
      // compiles but would bind fields to the wrong views.
      return new WorkflowBinding(rootView, backButtonSpace, bottomButtonContainer, composeButton,
          composeIcon, composeText, description, editButton, editContainer, editIcon, editLoading,
          editText, editTips, editTitle, editTitleContainer, errorContainer, errorDescription,
          errorTitle, finishButton, iconError, loadingContainer, lottieView, recyclerView,
          retryButton, scriptBackButtonSpace, scriptLoadingContainer, scriptLottieView,
          scriptStatusBarPlaceholder, scriptStatusMsg, scriptStatusTips, scriptTips, scriptTitle,
          statusBarPlaceholder, statusContainer, statusTitle, workflowContainer);
    }
    // getResourceName converts the int id left by the break into a package:id/name string, so the
    // message names the absent view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches that type around inflate or bind
    // also catches a missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
