/*
 * Binds the payment screen's 36 child views to typed final fields. Either inflate overload builds
 * activity_payment and hands its root to bind. bind looks each view up by id, in the order the
 * fields are declared, then passes them with the root to the constructor. Lookup stops at the
 * first absent id, whose resource name goes into a NullPointerException, so bind never returns a
 * partly filled binding. The root must be a ConstraintLayout, and each view found must be of its
 * field's class, or the assignment in bind throws ClassCastException.
 */
package com.talvaro.podcast.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.LoadingButton;

/**
 * Views of the payment screen (activity_payment): the status, pay, trial and membership panels.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * The inflated layout's root, public here and also returned by getRoot. bind fills it by casting
   * rootView, and that cast runs only after all 36 children have been found.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView currentUsage;

  /**
   * currentUsage, inviteUsage and totalUsage each have a partner with suffix 2, bound from its own
   * id such as current_usage_2. The pairs are therefore separate TextViews, and setting text on
   * one leaves the other unchanged.
   */
  @NonNull
  public final AppCompatTextView currentUsage2;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final AppCompatTextView errorRetryBtn;

  @NonNull
  public final AppCompatTextView inviteButton;

  @NonNull
  public final AppCompatTextView inviteUsage;

  @NonNull
  public final AppCompatTextView inviteUsage2;

  /**
   * One of three ProgressBar fields, with progressBar and progressBar2. Each is bound from a
   * different id, so they are three distinct views that are shown or hidden separately.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatTextView membershipBottomProtocolText;

  /**
   * statusContainer, trialContainer and membershipContainer are typed FrameLayout, while
   * payContainer, container and errorLayout are ConstraintLayout. Code that adds children or sets
   * layout params on them must use the matching LayoutParams class.
   */
  @NonNull
  public final FrameLayout membershipContainer;

  @NonNull
  public final AppCompatTextView membershipMembershipExpireTime;

  @NonNull
  public final AppCompatTextView membershipMembershipTitle;

  @NonNull
  public final AppCompatTextView payBottomProtocolText;

  @NonNull
  public final ConstraintLayout payContainer;

  /**
   * Typed as the app's LoadingButton, so the view with id pay_submit_button must be that class or
   * a subclass. A plain button with that id would make bind throw ClassCastException.
   */
  @NonNull
  public final LoadingButton paySubmitButton;

  @NonNull
  public final AppCompatTextView productButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * bind only finds this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final FrameLayout statusContainer;

  @NonNull
  public final AppCompatTextView totalUsage;

  @NonNull
  public final AppCompatTextView totalUsage2;

  @NonNull
  public final AppCompatTextView trialBottomProtocolText;

  @NonNull
  public final FrameLayout trialContainer;

  @NonNull
  public final AppCompatTextView trialMembershipExpireTime;

  @NonNull
  public final AppCompatTextView trialMembershipTitle;

  /**
   * A NestedScrollView; it is bound here on its own and is not looked up through trialContainer.
   */
  @NonNull
  public final NestedScrollView trialScrollView;

  /**
   * tvJournal, tvJournal2 and tvJournal3 come from three different ids, so they are separate text
   * views.
   */
  @NonNull
  public final AppCompatTextView tvJournal;

  @NonNull
  public final AppCompatTextView tvJournal2;

  @NonNull
  public final AppCompatTextView tvJournal3;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * Typed AppCompatCheckBox, unlike the other tv fields, which are AppCompatTextView, so it
   * carries a checked state readable through isChecked.
   */
  @NonNull
  public final AppCompatCheckBox tvProtocol;

  @NonNull
  public final AppCompatTextView tvUntil;

  @NonNull
  public final AppCompatTextView tvUntil2;

  /**
   * Parameter order must match the argument list in bind exactly. Many neighbouring parameters
   * share the type AppCompatTextView, so a swap would still compile but store views under the
   * wrong fields.
   */
  public ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout container, @NonNull AppCompatTextView currentUsage, @NonNull AppCompatTextView currentUsage2, @NonNull ConstraintLayout errorLayout, @NonNull AppCompatTextView errorRetryBtn, @NonNull AppCompatTextView inviteButton, @NonNull AppCompatTextView inviteUsage, @NonNull AppCompatTextView inviteUsage2, @NonNull ProgressBar loadingView, @NonNull AppCompatTextView membershipBottomProtocolText, @NonNull FrameLayout membershipContainer, @NonNull AppCompatTextView membershipMembershipExpireTime, @NonNull AppCompatTextView membershipMembershipTitle, @NonNull AppCompatTextView payBottomProtocolText, @NonNull ConstraintLayout payContainer, @NonNull LoadingButton paySubmitButton, @NonNull AppCompatTextView productButton, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar2, @NonNull RecyclerView rvProduct, @NonNull FrameLayout statusContainer, @NonNull AppCompatTextView totalUsage, @NonNull AppCompatTextView totalUsage2, @NonNull AppCompatTextView trialBottomProtocolText, @NonNull FrameLayout trialContainer, @NonNull AppCompatTextView trialMembershipExpireTime, @NonNull AppCompatTextView trialMembershipTitle, @NonNull NestedScrollView trialScrollView, @NonNull AppCompatTextView tvJournal, @NonNull AppCompatTextView tvJournal2, @NonNull AppCompatTextView tvJournal3, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatCheckBox tvProtocol, @NonNull AppCompatTextView tvUntil, @NonNull AppCompatTextView tvUntil2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.currentUsage = currentUsage;
    this.currentUsage2 = currentUsage2;
    this.errorLayout = errorLayout;
    this.errorRetryBtn = errorRetryBtn;
    this.inviteButton = inviteButton;
    this.inviteUsage = inviteUsage;
    this.inviteUsage2 = inviteUsage2;
    this.loadingView = loadingView;
    this.membershipBottomProtocolText = membershipBottomProtocolText;
    this.membershipContainer = membershipContainer;
    this.membershipMembershipExpireTime = membershipMembershipExpireTime;
    this.membershipMembershipTitle = membershipMembershipTitle;
    this.payBottomProtocolText = payBottomProtocolText;
    this.payContainer = payContainer;
    this.paySubmitButton = paySubmitButton;
    this.productButton = productButton;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.rvProduct = rvProduct;
    this.statusContainer = statusContainer;
    this.totalUsage = totalUsage;
    this.totalUsage2 = totalUsage2;
    this.trialBottomProtocolText = trialBottomProtocolText;
    this.trialContainer = trialContainer;
    this.trialMembershipExpireTime = trialMembershipExpireTime;
    this.trialMembershipTitle = trialMembershipTitle;
    this.trialScrollView = trialScrollView;
    this.tvJournal = tvJournal;
    this.tvJournal2 = tvJournal2;
    this.tvJournal3 = tvJournal3;
    this.tvPrice = tvPrice;
    this.tvProtocol = tvProtocol;
    this.tvUntil = tvUntil;
    this.tvUntil2 = tvUntil2;
  }

  /**
   * Returns the same object as the public rootView field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes have no parent to build
   * LayoutParams from. The three-argument form with a parent keeps them.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout's root rather than
    // parent; parent only lends layout params here.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // Attaching by hand after inflating appends the root as the parent's last child while bind
    // still receives the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up by id in field order; the first one missing is named in the exception.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is read after a break to name the view that was
    // not found.
    int id;
    // A break out of this labelled block skips the return and lands on the throw below it.
    missingId: {
      // Lookups run in field order. For example, if back_button exists but container does not, the
      // second break leaves id equal to R.id.container and the exception names that view, while
      // the 34 views after it are never searched.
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

      id = R.id.current_usage;
      AppCompatTextView currentUsage = ViewBindings.findChildViewById(rootView, id);
      if (currentUsage == null) {
        break missingId;
      }

      id = R.id.current_usage_2;
      AppCompatTextView currentUsage2 = ViewBindings.findChildViewById(rootView, id);
      if (currentUsage2 == null) {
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

      id = R.id.invite_button;
      AppCompatTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_usage;
      AppCompatTextView inviteUsage = ViewBindings.findChildViewById(rootView, id);
      if (inviteUsage == null) {
        break missingId;
      }

      id = R.id.invite_usage_2;
      AppCompatTextView inviteUsage2 = ViewBindings.findChildViewById(rootView, id);
      if (inviteUsage2 == null) {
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

      // Assigning to a LoadingButton local makes a view of any other class fail here with
      // ClassCastException instead of a null check.
      id = R.id.pay_submit_button;
      LoadingButton paySubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (paySubmitButton == null) {
        break missingId;
      }

      id = R.id.product_button;
      AppCompatTextView productButton = ViewBindings.findChildViewById(rootView, id);
      if (productButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.total_usage;
      AppCompatTextView totalUsage = ViewBindings.findChildViewById(rootView, id);
      if (totalUsage == null) {
        break missingId;
      }

      id = R.id.total_usage_2;
      AppCompatTextView totalUsage2 = ViewBindings.findChildViewById(rootView, id);
      if (totalUsage2 == null) {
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

      id = R.id.trial_scroll_view;
      NestedScrollView trialScrollView = ViewBindings.findChildViewById(rootView, id);
      if (trialScrollView == null) {
        break missingId;
      }

      id = R.id.tv_journal;
      AppCompatTextView tvJournal = ViewBindings.findChildViewById(rootView, id);
      if (tvJournal == null) {
        break missingId;
      }

      id = R.id.tv_journal_2;
      AppCompatTextView tvJournal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJournal2 == null) {
        break missingId;
      }

      id = R.id.tv_journal_3;
      AppCompatTextView tvJournal3 = ViewBindings.findChildViewById(rootView, id);
      if (tvJournal3 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Looked up as a checkbox; a plain text view with this id would fail the assignment's cast.
      id = R.id.tv_protocol;
      AppCompatCheckBox tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_until;
      AppCompatTextView tvUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvUntil == null) {
        break missingId;
      }

      id = R.id.tv_until_2;
      AppCompatTextView tvUntil2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUntil2 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned non-null views. The root cast is the last check,
      // so a root that is not a ConstraintLayout fails only after every child was found.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, backButton, container, currentUsage, currentUsage2, errorLayout, errorRetryBtn, inviteButton, inviteUsage, inviteUsage2, loadingView, membershipBottomProtocolText, membershipContainer, membershipMembershipExpireTime, membershipMembershipTitle, payBottomProtocolText, payContainer, paySubmitButton, productButton, progressBar, progressBar2, rvProduct, statusContainer, totalUsage, totalUsage2, trialBottomProtocolText, trialContainer, trialMembershipExpireTime, trialMembershipTitle, trialScrollView, tvJournal, tvJournal2, tvJournal3, tvPrice, tvProtocol, tvUntil, tvUntil2);
    }
    // getResourceName yields a name of the form package:id/entry, for example one ending in
    // :id/tv_price when that view is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view thus fails at bind time, not on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
