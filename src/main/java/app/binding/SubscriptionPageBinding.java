/*
 * Gives typed, ready-made references to the views of the subscription_page layout, so screen code
 * can reach the back, error, invite, membership, pay, trial and status views without its own
 * lookups. The inflate overloads inflate that layout and pass its root to bind, and bind can also
 * be called directly on a root that already exists. bind looks up every required ID in one fixed
 * sequence and throws with the resource name of the first one it cannot find. Otherwise it passes
 * all found views to the constructor, which keeps them in final fields. The root itself must be a
 * ConstraintLayout, since bind casts it and getRoot returns it with that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.LoadingButton;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the ViewBinding contract, whose only required method is getRoot; every other public
 * member is either a final view reference or a static factory, so an instance never changes after
 * construction.
 */
public final class SubscriptionPageBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind receives it as a plain View and casts it, and getRoot hands
   * back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field below maps one ID in the layout to its view; a field's declared type must be the
   * class the layout gives that ID or a supertype of it, because bind assigns each lookup result
   * straight to a variable of this type.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final AppCompatTextView errorRetryBtn;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView inviteButton;

  @NonNull
  public final ConstraintLayout inviteContainer;

  @NonNull
  public final AppCompatTextView inviteDescription;

  @NonNull
  public final AppCompatTextView inviteTitle;

  /**
   * loadingView, membershipProgressBar and trialProgressBar are all ProgressBar instances, so
   * callers set their progress and visibility through the standard ProgressBar API.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView membershipBottomProtocolText;

  /**
   * membershipContainer, statusContainer and trialContainer are FrameLayouts while most other
   * containers are ConstraintLayouts, so code that adds or positions children in them must use
   * FrameLayout layout parameters.
   */
  @NonNull
  public final FrameLayout membershipContainer;

  @NonNull
  public final AppCompatTextView membershipDescription;

  @NonNull
  public final ConstraintLayout membershipDurationContainer;

  @NonNull
  public final ConstraintLayout membershipDurationParent;

  @NonNull
  public final AppCompatTextView membershipDurationTitle;

  @NonNull
  public final ConstraintLayout membershipInfoContainer;

  @NonNull
  public final AppCompatTextView membershipInviteTtsDuration;

  /**
   * Typed as plain View, so the layout may use any view class for membership_line; only View
   * methods are available on it through this field.
   */
  @NonNull
  public final View membershipLine;

  @NonNull
  public final AppCompatTextView membershipMembershipExpireTime;

  @NonNull
  public final AppCompatTextView membershipMembershipTitle;

  @NonNull
  public final ProgressBar membershipProgressBar;

  @NonNull
  public final AppCompatTextView membershipTotalTime;

  @NonNull
  public final AppCompatTextView membershipUseTime;

  @NonNull
  public final AppCompatTextView payBottomProtocolText;

  @NonNull
  public final ConstraintLayout payContainer;

  @NonNull
  public final ConstraintLayout payContentContainer;

  @NonNull
  public final AppCompatTextView payDescription;

  @NonNull
  public final AppCompatImageView payIcon;

  @NonNull
  public final View payLine;

  @NonNull
  public final ConstraintLayout payProductContainer;

  /**
   * Declared as AppCompatCheckBox, so besides text it carries a checked state that callers can
   * read or listen to.
   */
  @NonNull
  public final AppCompatCheckBox payProtocolText;

  /**
   * Only the list view itself is stored; no adapter or layout manager is set here, so the code
   * using this binding has to attach them before any items appear.
   */
  @NonNull
  public final RecyclerView payRecyclerView;

  @NonNull
  public final NestedScrollView payScrollView;

  /**
   * Typed with the app's own LoadingButton class; bind only finds and stores it, so all of its
   * loading behaviour comes from that class.
   */
  @NonNull
  public final LoadingButton paySubmitButton;

  @NonNull
  public final AppCompatTextView payTitle;

  @NonNull
  public final AppCompatTextView payType;

  @NonNull
  public final AppCompatTextView productButton;

  /**
   * Also a class from the app's widget package; like LoadingButton, it is looked up by ID and
   * stored without any setup.
   */
  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final FrameLayout statusContainer;

  /**
   * The fields from here to the end repeat the membership group's shape under trial names, with
   * the same view types for bottom text, container, description, duration, info, line, expire
   * time, title, progress bar, total and use time, plus a scroll view the membership group lacks.
   */
  @NonNull
  public final AppCompatTextView trialBottomProtocolText;

  @NonNull
  public final FrameLayout trialContainer;

  @NonNull
  public final AppCompatTextView trialDescription;

  @NonNull
  public final ConstraintLayout trialDurationContainer;

  @NonNull
  public final ConstraintLayout trialDurationParent;

  @NonNull
  public final AppCompatTextView trialDurationTitle;

  @NonNull
  public final ConstraintLayout trialInfoContainer;

  @NonNull
  public final AppCompatTextView trialInviteTtsDuration;

  @NonNull
  public final View trialLine;

  @NonNull
  public final AppCompatTextView trialMembershipExpireTime;

  @NonNull
  public final AppCompatTextView trialMembershipTitle;

  @NonNull
  public final ProgressBar trialProgressBar;

  @NonNull
  public final NestedScrollView trialScrollView;

  @NonNull
  public final AppCompatTextView trialTotalTime;

  @NonNull
  public final AppCompatTextView trialUseTime;

  public SubscriptionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView errorImage,
      @NonNull ConstraintLayout errorLayout, @NonNull AppCompatTextView errorRetryBtn,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView inviteButton,
      @NonNull ConstraintLayout inviteContainer, @NonNull AppCompatTextView inviteDescription,
      @NonNull AppCompatTextView inviteTitle, @NonNull ProgressBar loadingView,
      @NonNull AppCompatTextView membershipBottomProtocolText,
      @NonNull FrameLayout membershipContainer, @NonNull AppCompatTextView membershipDescription,
      @NonNull ConstraintLayout membershipDurationContainer,
      @NonNull ConstraintLayout membershipDurationParent,
      @NonNull AppCompatTextView membershipDurationTitle,
      @NonNull ConstraintLayout membershipInfoContainer,
      @NonNull AppCompatTextView membershipInviteTtsDuration, @NonNull View membershipLine,
      @NonNull AppCompatTextView membershipMembershipExpireTime,
      @NonNull AppCompatTextView membershipMembershipTitle,
      @NonNull ProgressBar membershipProgressBar, @NonNull AppCompatTextView membershipTotalTime,
      @NonNull AppCompatTextView membershipUseTime,
      @NonNull AppCompatTextView payBottomProtocolText, @NonNull ConstraintLayout payContainer,
      @NonNull ConstraintLayout payContentContainer, @NonNull AppCompatTextView payDescription,
      @NonNull AppCompatImageView payIcon, @NonNull View payLine,
      @NonNull ConstraintLayout payProductContainer, @NonNull AppCompatCheckBox payProtocolText,
      @NonNull RecyclerView payRecyclerView, @NonNull NestedScrollView payScrollView,
      @NonNull LoadingButton paySubmitButton, @NonNull AppCompatTextView payTitle,
      @NonNull AppCompatTextView payType, @NonNull AppCompatTextView productButton,
      @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull FrameLayout statusContainer,
      @NonNull AppCompatTextView trialBottomProtocolText, @NonNull FrameLayout trialContainer,
      @NonNull AppCompatTextView trialDescription,
      @NonNull ConstraintLayout trialDurationContainer,
      @NonNull ConstraintLayout trialDurationParent,
      @NonNull AppCompatTextView trialDurationTitle, @NonNull ConstraintLayout trialInfoContainer,
      @NonNull AppCompatTextView trialInviteTtsDuration, @NonNull View trialLine,
      @NonNull AppCompatTextView trialMembershipExpireTime,
      @NonNull AppCompatTextView trialMembershipTitle, @NonNull ProgressBar trialProgressBar,
      @NonNull NestedScrollView trialScrollView, @NonNull AppCompatTextView trialTotalTime,
      @NonNull AppCompatTextView trialUseTime) {
    // Each final field is assigned exactly once here; the order of these assignments has no
    // effect, since none of them reads another field.
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorRetryBtn = errorRetryBtn;
    this.errorText = errorText;
    this.inviteButton = inviteButton;
    this.inviteContainer = inviteContainer;
    this.inviteDescription = inviteDescription;
    this.inviteTitle = inviteTitle;
    this.loadingView = loadingView;
    this.membershipBottomProtocolText = membershipBottomProtocolText;
    this.membershipContainer = membershipContainer;
    this.membershipDescription = membershipDescription;
    this.membershipDurationContainer = membershipDurationContainer;
    this.membershipDurationParent = membershipDurationParent;
    this.membershipDurationTitle = membershipDurationTitle;
    this.membershipInfoContainer = membershipInfoContainer;
    this.membershipInviteTtsDuration = membershipInviteTtsDuration;
    this.membershipLine = membershipLine;
    this.membershipMembershipExpireTime = membershipMembershipExpireTime;
    this.membershipMembershipTitle = membershipMembershipTitle;
    this.membershipProgressBar = membershipProgressBar;
    this.membershipTotalTime = membershipTotalTime;
    this.membershipUseTime = membershipUseTime;
    this.payBottomProtocolText = payBottomProtocolText;
    this.payContainer = payContainer;
    this.payContentContainer = payContentContainer;
    this.payDescription = payDescription;
    this.payIcon = payIcon;
    this.payLine = payLine;
    this.payProductContainer = payProductContainer;
    this.payProtocolText = payProtocolText;
    this.payRecyclerView = payRecyclerView;
    this.payScrollView = payScrollView;
    this.paySubmitButton = paySubmitButton;
    this.payTitle = payTitle;
    this.payType = payType;
    this.productButton = productButton;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.statusContainer = statusContainer;
    this.trialBottomProtocolText = trialBottomProtocolText;
    this.trialContainer = trialContainer;
    this.trialDescription = trialDescription;
    this.trialDurationContainer = trialDurationContainer;
    this.trialDurationParent = trialDurationParent;
    this.trialDurationTitle = trialDurationTitle;
    this.trialInfoContainer = trialInfoContainer;
    this.trialInviteTtsDuration = trialInviteTtsDuration;
    this.trialLine = trialLine;
    this.trialMembershipExpireTime = trialMembershipExpireTime;
    this.trialMembershipTitle = trialMembershipTitle;
    this.trialProgressBar = trialProgressBar;
    this.trialScrollView = trialScrollView;
    this.trialTotalTime = trialTotalTime;
    this.trialUseTime = trialUseTime;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout root
   * without a cast, for example to pass it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root gets no layout parameters from a container and
   * is not attached anywhere, so the caller must add it to a hierarchy later, for example as an
   * activity's content view.
   */
  @NonNull
  public static SubscriptionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the subscription_page layout and binds it; when attachToParent is true, parent must
   * be non-null, because the root is added to it directly.
   */
  @NonNull
  public static SubscriptionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, because with false the inflater returns the layout's own
    // root view rather than the parent, and bind needs that root. A non-null parent is still used
    // to build the root's layout parameters.
    View root = inflater.inflate(R.layout.subscription_page, parent, false);
    if (attachToParent) {
      // Attaching by hand happens before bind runs, so if bind then throws for a missing view, the
      // root stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under rootView by ID and builds the binding; if any lookup comes back
   * null, it throws instead of returning a partly filled object, so every field of a returned
   * binding is non-null.
   */
  @NonNull
  public static SubscriptionPageBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up; after a break it is still the ID that failed, which is
    // how the message below names the right view.
    int id;
    // Labeled block used as a single exit for failures: every null check breaks out of it, and the
    // only normal way out is the return at its end, so reaching the code after the block always
    // means a lookup failed.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. Its generic result is cast to the variable's type on assignment, so a view of an
      // unrelated class under this ID throws ClassCastException here rather than reaching the null
      // check.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are absent only the first one in this
      // sequence is reported; for example, if both error_text and trial_line were missing, the
      // message would name error_text.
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

      id = R.id.invite_button;
      AppCompatTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_container;
      ConstraintLayout inviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.invite_description;
      AppCompatTextView inviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescription == null) {
        break missingId;
      }

      id = R.id.invite_title;
      AppCompatTextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.membership_bottom_protocol_text;
      AppCompatTextView membershipBottomProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (membershipBottomProtocolText == null) {
        break missingId;
      }

      id = R.id.membership_container;
      FrameLayout membershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (membershipContainer == null) {
        break missingId;
      }

      id = R.id.membership_description;
      AppCompatTextView membershipDescription = ViewBindings.findChildViewById(rootView, id);
      if (membershipDescription == null) {
        break missingId;
      }

      id = R.id.membership_duration_container;
      ConstraintLayout membershipDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (membershipDurationContainer == null) {
        break missingId;
      }

      id = R.id.membership_duration_parent;
      ConstraintLayout membershipDurationParent = ViewBindings.findChildViewById(rootView, id);
      if (membershipDurationParent == null) {
        break missingId;
      }

      id = R.id.membership_duration_title;
      AppCompatTextView membershipDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipDurationTitle == null) {
        break missingId;
      }

      id = R.id.membership_info_container;
      ConstraintLayout membershipInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (membershipInfoContainer == null) {
        break missingId;
      }

      id = R.id.membership_invite_tts_duration;
      AppCompatTextView membershipInviteTtsDuration = ViewBindings.findChildViewById(rootView, id);
      if (membershipInviteTtsDuration == null) {
        break missingId;
      }

      // membership_line is fetched as plain View, so a view of any class under this ID passes;
      // only the null check can fail here.
      id = R.id.membership_line;
      View membershipLine = ViewBindings.findChildViewById(rootView, id);
      if (membershipLine == null) {
        break missingId;
      }

      id = R.id.membership_membership_expire_time;
      AppCompatTextView membershipMembershipExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (membershipMembershipExpireTime == null) {
        break missingId;
      }

      id = R.id.membership_membership_title;
      AppCompatTextView membershipMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipMembershipTitle == null) {
        break missingId;
      }

      id = R.id.membership_progress_bar;
      ProgressBar membershipProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (membershipProgressBar == null) {
        break missingId;
      }

      id = R.id.membership_total_time;
      AppCompatTextView membershipTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (membershipTotalTime == null) {
        break missingId;
      }

      id = R.id.membership_use_time;
      AppCompatTextView membershipUseTime = ViewBindings.findChildViewById(rootView, id);
      if (membershipUseTime == null) {
        break missingId;
      }

      id = R.id.pay_bottom_protocol_text;
      AppCompatTextView payBottomProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (payBottomProtocolText == null) {
        break missingId;
      }

      id = R.id.pay_container;
      ConstraintLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.pay_content_container;
      ConstraintLayout payContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContentContainer == null) {
        break missingId;
      }

      id = R.id.pay_description;
      AppCompatTextView payDescription = ViewBindings.findChildViewById(rootView, id);
      if (payDescription == null) {
        break missingId;
      }

      id = R.id.pay_icon;
      AppCompatImageView payIcon = ViewBindings.findChildViewById(rootView, id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.pay_line;
      View payLine = ViewBindings.findChildViewById(rootView, id);
      if (payLine == null) {
        break missingId;
      }

      id = R.id.pay_product_container;
      ConstraintLayout payProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (payProductContainer == null) {
        break missingId;
      }

      id = R.id.pay_protocol_text;
      // pay_protocol_text must be an AppCompatCheckBox or a subclass of it, or this assignment
      // throws ClassCastException.
      AppCompatCheckBox payProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (payProtocolText == null) {
        break missingId;
      }

      id = R.id.pay_recycler_view;
      RecyclerView payRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (payRecyclerView == null) {
        break missingId;
      }

      id = R.id.pay_scroll_view;
      NestedScrollView payScrollView = ViewBindings.findChildViewById(rootView, id);
      if (payScrollView == null) {
        break missingId;
      }

      id = R.id.pay_submit_button;
      LoadingButton paySubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (paySubmitButton == null) {
        break missingId;
      }

      id = R.id.pay_title;
      AppCompatTextView payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.pay_type;
      AppCompatTextView payType = ViewBindings.findChildViewById(rootView, id);
      if (payType == null) {
        break missingId;
      }

      id = R.id.product_button;
      AppCompatTextView productButton = ViewBindings.findChildViewById(rootView, id);
      if (productButton == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.trial_bottom_protocol_text;
      AppCompatTextView trialBottomProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (trialBottomProtocolText == null) {
        break missingId;
      }

      id = R.id.trial_container;
      FrameLayout trialContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialContainer == null) {
        break missingId;
      }

      id = R.id.trial_description;
      AppCompatTextView trialDescription = ViewBindings.findChildViewById(rootView, id);
      if (trialDescription == null) {
        break missingId;
      }

      id = R.id.trial_duration_container;
      ConstraintLayout trialDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialDurationContainer == null) {
        break missingId;
      }

      id = R.id.trial_duration_parent;
      ConstraintLayout trialDurationParent = ViewBindings.findChildViewById(rootView, id);
      if (trialDurationParent == null) {
        break missingId;
      }

      id = R.id.trial_duration_title;
      AppCompatTextView trialDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (trialDurationTitle == null) {
        break missingId;
      }

      id = R.id.trial_info_container;
      ConstraintLayout trialInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialInfoContainer == null) {
        break missingId;
      }

      id = R.id.trial_invite_tts_duration;
      AppCompatTextView trialInviteTtsDuration = ViewBindings.findChildViewById(rootView, id);
      if (trialInviteTtsDuration == null) {
        break missingId;
      }

      id = R.id.trial_line;
      View trialLine = ViewBindings.findChildViewById(rootView, id);
      if (trialLine == null) {
        break missingId;
      }

      id = R.id.trial_membership_expire_time;
      AppCompatTextView trialMembershipExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (trialMembershipExpireTime == null) {
        break missingId;
      }

      id = R.id.trial_membership_title;
      AppCompatTextView trialMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (trialMembershipTitle == null) {
        break missingId;
      }

      id = R.id.trial_progress_bar;
      ProgressBar trialProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trialProgressBar == null) {
        break missingId;
      }

      id = R.id.trial_scroll_view;
      NestedScrollView trialScrollView = ViewBindings.findChildViewById(rootView, id);
      if (trialScrollView == null) {
        break missingId;
      }

      id = R.id.trial_total_time;
      AppCompatTextView trialTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (trialTotalTime == null) {
        break missingId;
      }

      // trial_use_time is the last lookup; once it passes, every variable the constructor needs is
      // non-null.
      id = R.id.trial_use_time;
      AppCompatTextView trialUseTime = ViewBindings.findChildViewById(rootView, id);
      if (trialUseTime == null) {
        break missingId;
      }

      // The cast of rootView is the only check on the root's own class, and it happens after all
      // child lookups; a root that is not a ConstraintLayout throws ClassCastException here, not
      // the missing-view exception.
      return new SubscriptionPageBinding((ConstraintLayout) rootView, backButton, errorImage,
          errorLayout, errorRetryBtn, errorText, inviteButton, inviteContainer, inviteDescription,
          inviteTitle, loadingView, membershipBottomProtocolText, membershipContainer,
          membershipDescription, membershipDurationContainer, membershipDurationParent,
          membershipDurationTitle, membershipInfoContainer, membershipInviteTtsDuration,
          membershipLine, membershipMembershipExpireTime, membershipMembershipTitle,
          membershipProgressBar, membershipTotalTime, membershipUseTime, payBottomProtocolText,
          payContainer, payContentContainer, payDescription, payIcon, payLine,
          payProductContainer, payProtocolText, payRecyclerView, payScrollView, paySubmitButton,
          payTitle, payType, productButton, statusBarPlaceholder, statusContainer,
          trialBottomProtocolText, trialContainer, trialDescription, trialDurationContainer,
          trialDurationParent, trialDurationTitle, trialInfoContainer, trialInviteTtsDuration,
          trialLine, trialMembershipExpireTime, trialMembershipTitle, trialProgressBar,
          trialScrollView, trialTotalTime, trialUseTime);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // such as package:id/trial_use_time, which makes the message readable; it throws
    // Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, so callers that want to recover must
    // catch that type; the message is the fixed prefix followed by the resource name from the line
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
