/*
 * Binds the sixteen required child views of the voice_create layout to final fields, with the
 * ConstraintLayout root alongside them. Both inflate overloads inflate without attaching and add
 * the view to the parent themselves only when asked. Both then end in bind, so every route goes
 * through the same checks. bind resolves the children in a fixed order and ends at the first one
 * missing with an exception naming its id. Only when all are present does it cast the root and
 * call the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.LoadingButton;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.tabs.TabLayout;

public final class VoiceCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final AppCompatTextView loadingDescription;

  @NonNull
  public final AppCompatTextView loadingTitle;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tabTitle;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppCompatTextView voiceName;

  /**
   * The parameters come in the same order bind looks the views up. Six neighbours share the type
   * AppCompatTextView: loadingDescription, loadingTitle, tabTitle, tips, title and voiceName.
   * Swapping two of them would still compile, so argument order must match exactly.
   */
  public VoiceCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull Space bottomSpace,
      @NonNull ConstraintLayout contentContainer, @NonNull AppCompatEditText editText,
      @NonNull ConstraintLayout loadingContainer,
      @NonNull AppCompatTextView loadingDescription, @NonNull AppCompatTextView loadingTitle,
      @NonNull AppCompatImageView loadingView,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull LoadingButton submitButton, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tabTitle, @NonNull AppCompatTextView tips,
      @NonNull AppCompatTextView title, @NonNull ViewPager2 viewPager2,
      @NonNull AppCompatTextView voiceName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomSpace = bottomSpace;
    this.contentContainer = contentContainer;
    this.editText = editText;
    this.loadingContainer = loadingContainer;
    this.loadingDescription = loadingDescription;
    this.loadingTitle = loadingTitle;
    this.loadingView = loadingView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.submitButton = submitButton;
    this.tabLayout = tabLayout;
    this.tabTitle = tabTitle;
    this.tips = tips;
    this.title = title;
    // The parameter named viewPager2 lands in the viewPager field; bind fills it from the
    // view_pager2 id.
    this.viewPager = viewPager2;
    this.voiceName = voiceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params are applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so parent must be non-null whenever
    // attachToParent is true, and its layout params apply even when not attaching.
    View root = inflater.inflate(R.layout.voice_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      // The generic return casts the found view to the local's type, so a view with this id of
      // another class throws ClassCastException here instead of reaching the null check.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.content_container;
      // contentContainer and loadingContainer are both looked up as ConstraintLayout and found
      // beneath the root, which is itself cast to ConstraintLayout only at the end.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_description;
      AppCompatTextView loadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (loadingDescription == null) {
        break missingId;
      }

      id = R.id.loading_title;
      AppCompatTextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AppCompatImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_title;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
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

      id = R.id.view_pager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voice_name;
      AppCompatTextView voiceName = ViewBindings.findChildViewById(rootView, id);
      if (voiceName == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all sixteen lookups, so a root of another
      // class fails with ClassCastException. The argument list follows the constructor's parameter
      // order one for one.
      return new VoiceCreateBinding((ConstraintLayout) rootView, backButton, bottomSpace,
          contentContainer, editText, loadingContainer, loadingDescription, loadingTitle,
          loadingView, statusBarPlaceholder, submitButton, tabLayout, tabTitle, tips, title,
          viewPager, voiceName);
    }
    // For example, if back_button through tab_layout are found but tab_title is missing, id holds
    // R.id.tab_title. The later ids, such as tips, are never checked, so only the first missing
    // name is reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
