/*
 * Gives typed, non-null access to the 34 views of a settings screen whose root is a
 * ConstraintLayout. Either inflate overload inflates the layout without attaching it, optionally
 * adds it to a parent, and then hands the root to bind; bind can also be called directly on an
 * already inflated view. bind looks each view up by id in a fixed order, then either builds the
 * binding or throws naming the first id it could not find. Once built, the instance only holds
 * references, so callers reach views through its final fields instead of repeated lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.mine.widget.CommonSettingsItem;
import com.talvaro.podcast.ui.mine.widget.SwitchSettingsItem;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, so a
 * binding stays tied to the view tree it was built from.
 */
public final class MineSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; a layout whose top view
   * is anything else cannot produce a binding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonSettingsItem aboutUsButton;

  @NonNull
  public final ConstraintLayout accountContainer;

  @NonNull
  public final CommonSettingsItem accountInfoButton;

  @NonNull
  public final AppCompatTextView accountManager;

  @NonNull
  public final LinearLayoutCompat accountManagerContainer;

  @NonNull
  public final AppCompatTextView appVersionName;

  @NonNull
  public final ConstraintLayout audioDownloadContainer;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatTextView categoryAudioDownload;

  @NonNull
  public final AppCompatTextView categoryHelp;

  @NonNull
  public final AppCompatTextView categoryIssues;

  @NonNull
  public final AppCompatTextView categoryPreference;

  @NonNull
  public final CommonSettingsItem contactUsButton;

  @NonNull
  public final CommonSettingsItem downloadListItem;

  @NonNull
  public final CommonSettingsItem guideButton;

  @NonNull
  public final LinearLayoutCompat helpContainer;

  @NonNull
  public final CommonSettingsItem inviteButton;

  @NonNull
  public final LinearLayoutCompat issuesContainer;

  @NonNull
  public final View lineInvite;

  @NonNull
  public final View linePushSwitch;

  @NonNull
  public final View lineRedBook;

  @NonNull
  public final View lineTwitter;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatButton membershipButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final CommonSettingsItem privacyButton;

  @NonNull
  public final SwitchSettingsItem pushSwitch;

  @NonNull
  public final CommonSettingsItem redBookButton;

  /**
   * A Barrier is a ConstraintLayout helper rather than a drawn widget, yet it has an id in the
   * layout and is required like every other field.
   */
  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final CommonSettingsItem tiktokButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final CommonSettingsItem twitterButton;

  @NonNull
  public final CommonSettingsItem userPrivacyButton;

  /**
   * Stores the references exactly as given, without checks; bind is the path that guarantees they
   * are non-null, so building one directly leaves that to the caller.
   */
  public MineSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonSettingsItem aboutUsButton, @NonNull ConstraintLayout accountContainer,
      @NonNull CommonSettingsItem accountInfoButton, @NonNull AppCompatTextView accountManager,
      @NonNull LinearLayoutCompat accountManagerContainer, @NonNull AppCompatTextView appVersionName,
      @NonNull ConstraintLayout audioDownloadContainer, @NonNull ShapeableImageView avatar,
      @NonNull AppCompatTextView categoryAudioDownload, @NonNull AppCompatTextView categoryHelp,
      @NonNull AppCompatTextView categoryIssues, @NonNull AppCompatTextView categoryPreference,
      @NonNull CommonSettingsItem contactUsButton, @NonNull CommonSettingsItem downloadListItem,
      @NonNull CommonSettingsItem guideButton, @NonNull LinearLayoutCompat helpContainer,
      @NonNull CommonSettingsItem inviteButton, @NonNull LinearLayoutCompat issuesContainer,
      @NonNull View lineInvite, @NonNull View linePushSwitch, @NonNull View lineRedBook,
      @NonNull View lineTwitter, @NonNull AppCompatButton loginButton,
      @NonNull AppCompatButton membershipButton, @NonNull AppCompatTextView nameText,
      @NonNull CommonSettingsItem privacyButton, @NonNull SwitchSettingsItem pushSwitch,
      @NonNull CommonSettingsItem redBookButton, @NonNull Barrier rightBarrier,
      @NonNull StatusBarPlaceholder statusBarPlaceholder, @NonNull CommonSettingsItem tiktokButton,
      @NonNull AppCompatTextView title, @NonNull CommonSettingsItem twitterButton,
      @NonNull CommonSettingsItem userPrivacyButton) {
    // Assignment order follows the parameter list, which is alphabetical by field name; bind
    // passes its arguments in the same order, so adding a view means keeping fields, parameters
    // and the call in bind aligned.
    this.rootView = rootView;
    this.aboutUsButton = aboutUsButton;
    this.accountContainer = accountContainer;
    this.accountInfoButton = accountInfoButton;
    this.accountManager = accountManager;
    this.accountManagerContainer = accountManagerContainer;
    this.appVersionName = appVersionName;
    this.audioDownloadContainer = audioDownloadContainer;
    this.avatar = avatar;
    this.categoryAudioDownload = categoryAudioDownload;
    this.categoryHelp = categoryHelp;
    this.categoryIssues = categoryIssues;
    this.categoryPreference = categoryPreference;
    this.contactUsButton = contactUsButton;
    this.downloadListItem = downloadListItem;
    this.guideButton = guideButton;
    this.helpContainer = helpContainer;
    this.inviteButton = inviteButton;
    this.issuesContainer = issuesContainer;
    this.lineInvite = lineInvite;
    this.linePushSwitch = linePushSwitch;
    this.lineRedBook = lineRedBook;
    this.lineTwitter = lineTwitter;
    this.loginButton = loginButton;
    this.membershipButton = membershipButton;
    this.nameText = nameText;
    this.privacyButton = privacyButton;
    this.pushSwitch = pushSwitch;
    this.redBookButton = redBookButton;
    this.rightBarrier = rightBarrier;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tiktokButton = tiktokButton;
    this.title = title;
    this.twitterButton = twitterButton;
    this.userPrivacyButton = userPrivacyButton;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers need no cast to
   * use constraint-specific API on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when there is no parent: the layout is inflated standalone and not
   * attached anywhere.
   */
  @NonNull
  public static MineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from the parent without adding it, so root here is the layout's own top view rather
    // than the parent.
    View root = inflater.inflate(R.layout.n0, parent, false);
    // Attachment is done by hand after inflation; with attachToParent true, parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root in both cases, so the same lookup rules and exceptions
    // apply whether or not the view was attached.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, for example one inflated elsewhere; the result
   * holds the same view objects found in that tree.
   */
  @NonNull
  public static MineSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, one id at a time; the labeled block lets any null jump
      // straight to the error path with id still holding the id that failed.
      id = R.id.a;
      // Each local is assigned through the generic lookup, so a view found under the id but of
      // another class fails with ClassCastException instead of the missing-view message.
      CommonSettingsItem aboutUsButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsButton == null) {
        break missingId;
      }

      id = R.id.b;
      ConstraintLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.c;
      CommonSettingsItem accountInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoButton == null) {
        break missingId;
      }

      id = R.id.d;
      AppCompatTextView accountManager = ViewBindings.findChildViewById(rootView, id);
      if (accountManager == null) {
        break missingId;
      }

      id = R.id.e;
      LinearLayoutCompat accountManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerContainer == null) {
        break missingId;
      }

      id = R.id.H;
      AppCompatTextView appVersionName = ViewBindings.findChildViewById(rootView, id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.R;
      ConstraintLayout audioDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioDownloadContainer == null) {
        break missingId;
      }

      // For example, if the tree lacks the view with id T, the seven lookups before it succeed,
      // the null here breaks out with id equal to R.id.T, and the exception names that resource.
      id = R.id.T;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.r0;
      AppCompatTextView categoryAudioDownload = ViewBindings.findChildViewById(rootView, id);
      if (categoryAudioDownload == null) {
        break missingId;
      }

      id = R.id.s0;
      AppCompatTextView categoryHelp = ViewBindings.findChildViewById(rootView, id);
      if (categoryHelp == null) {
        break missingId;
      }

      id = R.id.t0;
      AppCompatTextView categoryIssues = ViewBindings.findChildViewById(rootView, id);
      if (categoryIssues == null) {
        break missingId;
      }

      id = R.id.v0;
      AppCompatTextView categoryPreference = ViewBindings.findChildViewById(rootView, id);
      if (categoryPreference == null) {
        break missingId;
      }

      id = R.id.M0;
      CommonSettingsItem contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.z1;
      CommonSettingsItem downloadListItem = ViewBindings.findChildViewById(rootView, id);
      if (downloadListItem == null) {
        break missingId;
      }

      id = R.id.W2;
      CommonSettingsItem guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.b3;
      LinearLayoutCompat helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.f4;
      CommonSettingsItem inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayoutCompat issuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (issuesContainer == null) {
        break missingId;
      }

      // The divider lines are typed as plain View, so any view class with this id satisfies the
      // lookup; only its absence fails.
      id = R.id.M4;
      View lineInvite = ViewBindings.findChildViewById(rootView, id);
      if (lineInvite == null) {
        break missingId;
      }

      id = R.id.O4;
      View linePushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (linePushSwitch == null) {
        break missingId;
      }

      id = R.id.P4;
      View lineRedBook = ViewBindings.findChildViewById(rootView, id);
      if (lineRedBook == null) {
        break missingId;
      }

      id = R.id.Q4;
      View lineTwitter = ViewBindings.findChildViewById(rootView, id);
      if (lineTwitter == null) {
        break missingId;
      }

      id = R.id.d5;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.p5;
      AppCompatButton membershipButton = ViewBindings.findChildViewById(rootView, id);
      if (membershipButton == null) {
        break missingId;
      }

      id = R.id.Q5;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.b7;
      CommonSettingsItem privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      // The push toggle is the one SwitchSettingsItem; the other row entries are
      // CommonSettingsItem, and each found view must match its declared class.
      id = R.id.h7;
      SwitchSettingsItem pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.C7;
      CommonSettingsItem redBookButton = ViewBindings.findChildViewById(rootView, id);
      if (redBookButton == null) {
        break missingId;
      }

      id = R.id.V7;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      // StatusBarPlaceholder is a project widget class; like the others it is required, so a
      // layout variant without it cannot be bound.
      id = R.id.P8;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.oa;
      CommonSettingsItem tiktokButton = ViewBindings.findChildViewById(rootView, id);
      if (tiktokButton == null) {
        break missingId;
      }

      id = R.id.xa;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.gb;
      CommonSettingsItem twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      // Last required view; reaching the return below means all 34 lookups found a view.
      id = R.id.pb;
      CommonSettingsItem userPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyButton == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new MineSettingsBinding((ConstraintLayout) rootView, aboutUsButton, accountContainer,
          accountInfoButton, accountManager, accountManagerContainer, appVersionName,
          audioDownloadContainer, avatar, categoryAudioDownload, categoryHelp, categoryIssues,
          categoryPreference, contactUsButton, downloadListItem, guideButton, helpContainer,
          inviteButton, issuesContainer, lineInvite, linePushSwitch, lineRedBook, lineTwitter,
          loginButton, membershipButton, nameText, privacyButton, pushSwitch, redBookButton,
          rightBarrier, statusBarPlaceholder, tiktokButton, title, twitterButton, userPrivacyButton
          );
    }
    // Reached only through a break: getResourceName turns the numeric id into its resource name
    // for the message, and the NullPointerException signals a layout that does not match this
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
