/*
 * Bundles typed references to the twenty-four child views of the login layout under a
 * ConstraintLayout root. The views mix platform, AppCompat and ConstraintLayout widgets with three
 * custom widget types from the app's widget package. inflate creates the tree from R.layout.login
 * and hands it to bind, which resolves every id in a fixed order and passes the views to the
 * constructor. Any absent id stops bind with a NullPointerException naming that id, so a binding
 * returned by bind has every field filled. The class keeps no state beyond these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.TalvaroClearEditText;
import com.talvaro.podcast.widget.LoadingButton;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * Immutable holder: nothing is looked up again after construction, so views replaced in the
 * hierarchy later are not reflected here.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView areaCodeButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView fetchVerifyCodeButton;

  @NonNull
  public final AppCompatImageView imageWeixin;

  @NonNull
  public final LinearLayoutCompat inviteContainer;

  /**
   * inviteInput, phoneNumberInput and verifyInput share the same custom edit text type from the
   * app's widget package.
   */
  @NonNull
  public final TalvaroClearEditText inviteInput;

  @NonNull
  public final ConstraintLayout layoutLoginOther;

  /**
   * Guidelines are resolved like visible views, so a layout without left_guideline or
   * right_guideline also makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * loadingContainer and loadingView are separate fields. The binding itself does nothing to keep
   * their visibility in step.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final LinearLayoutCompat passwordContainer;

  @NonNull
  public final LinearLayoutCompat phoneContainer;

  @NonNull
  public final TalvaroClearEditText phoneNumberInput;

  /**
   * Typed as AppCompatCheckBox, so besides its text it has a checked state, readable through
   * isChecked.
   */
  @NonNull
  public final AppCompatCheckBox protocolText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  /**
   * A LoadingButton from the app's widget package rather than a platform Button. Its behaviour is
   * defined in that class.
   */
  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final AppCompatTextView textLoginOther;

  @NonNull
  public final AppCompatTextView tips;

  /**
   * Looked up by R.id.title, the same id name ConfirmDialogBinding uses. The lookup is confined to
   * this root, so the shared name does not clash.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TalvaroClearEditText verifyInput;

  /**
   * viewLineLeft and viewLineRight are plain View references, usable only through View methods
   * without a cast.
   */
  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  /**
   * Takes the twenty-five references positionally: rootView, then the rest in alphabetical order
   * of field name. Because many parameters share a type, swapping two of the same type still
   * compiles.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView areaCodeButton,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView fetchVerifyCodeButton,
      @NonNull AppCompatImageView imageWeixin, @NonNull LinearLayoutCompat inviteContainer,
      @NonNull TalvaroClearEditText inviteInput, @NonNull ConstraintLayout layoutLoginOther,
      @NonNull Guideline leftGuideline, @NonNull FrameLayout loadingContainer,
      @NonNull ProgressBar loadingView, @NonNull ConstraintLayout loginContainer,
      @NonNull LinearLayoutCompat passwordContainer, @NonNull LinearLayoutCompat phoneContainer,
      @NonNull TalvaroClearEditText phoneNumberInput, @NonNull AppCompatCheckBox protocolText,
      @NonNull Guideline rightGuideline, @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull LoadingButton submitButton, @NonNull AppCompatTextView textLoginOther,
      @NonNull AppCompatTextView tips, @NonNull AppCompatTextView title,
      @NonNull TalvaroClearEditText verifyInput, @NonNull View viewLineLeft,
      @NonNull View viewLineRight) {
    this.rootView = rootView;
    this.areaCodeButton = areaCodeButton;
    this.backButton = backButton;
    this.fetchVerifyCodeButton = fetchVerifyCodeButton;
    this.imageWeixin = imageWeixin;
    this.inviteContainer = inviteContainer;
    this.inviteInput = inviteInput;
    this.layoutLoginOther = layoutLoginOther;
    this.leftGuideline = leftGuideline;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.loginContainer = loginContainer;
    this.passwordContainer = passwordContainer;
    this.phoneContainer = phoneContainer;
    this.phoneNumberInput = phoneNumberInput;
    this.protocolText = protocolText;
    this.rightGuideline = rightGuideline;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.submitButton = submitButton;
    this.textLoginOther = textLoginOther;
    this.tips = tips;
    this.title = title;
    this.verifyInput = verifyInput;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs twenty-four lookups in the same order as the constructor parameters. Only the first
   * missing id is reported, so fixing one and rerunning can surface the next.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // For example, if every view up to loading_container exists but loading_view does not, the
    // break leaves id equal to R.id.loading_view, and login_container and the ids after it are
    // never looked up.
    missingId: {
      id = R.id.area_code_button;
      AppCompatTextView areaCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fetch_verify_code_button;
      AppCompatTextView fetchVerifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (fetchVerifyCodeButton == null) {
        break missingId;
      }

      id = R.id.image_weixin;
      AppCompatImageView imageWeixin = ViewBindings.findChildViewById(rootView, id);
      if (imageWeixin == null) {
        break missingId;
      }

      id = R.id.invite_container;
      LinearLayoutCompat inviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.invite_input;
      TalvaroClearEditText inviteInput = ViewBindings.findChildViewById(rootView, id);
      if (inviteInput == null) {
        break missingId;
      }

      id = R.id.layout_login_other;
      ConstraintLayout layoutLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginOther == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.login_container;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.password_container;
      LinearLayoutCompat passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayoutCompat phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_number_input;
      TalvaroClearEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      AppCompatCheckBox protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_login_other;
      AppCompatTextView textLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (textLoginOther == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_input;
      TalvaroClearEditText verifyInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyInput == null) {
        break missingId;
      }

      id = R.id.view_line_left;
      View viewLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLeft == null) {
        break missingId;
      }

      id = R.id.view_line_right;
      View viewLineRight = ViewBindings.findChildViewById(rootView, id);
      if (viewLineRight == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all lookups have succeeded.
      return new LoginBinding((ConstraintLayout) rootView, areaCodeButton, backButton,
          fetchVerifyCodeButton, imageWeixin, inviteContainer, inviteInput, layoutLoginOther,
          leftGuideline, loadingContainer, loadingView, loginContainer, passwordContainer,
          phoneContainer, phoneNumberInput, protocolText, rightGuideline, statusBarPlaceholder,
          submitButton, textLoginOther, tips, title, verifyInput, viewLineLeft, viewLineRight);
    }
    // The message is the fixed prefix followed by the full resource name, e.g. one ending in
    // id/loading_view for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is left detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent while attach is false lets the inflater generate layout params that match
    // parent's type, without adding the view.
    View root = inflater.inflate(R.layout.login, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing id throws with the view already
    // inside parent.
    return bind(root);
  }
}
