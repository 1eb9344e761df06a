/*
 * Binds the sixteen required child views of the voice_list layout to final fields, next to its
 * ConstraintLayout root. Each inflate overload inflates without attaching, optionally adds the
 * view to the parent itself, and passes it to bind. bind resolves the children one by one in a
 * fixed order, breaking out at the first one missing to throw with that id's resource name. Only
 * after every lookup succeeds does it cast the root and call the constructor with the views in
 * lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.RecyclerStatusItem;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.google.android.material.imageview.ShapeableImageView;

public final class VoiceListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Typed as plain View, so whatever class the layout uses for compose_button is accepted without
   * a cast failure.
   */
  @NonNull
  public final View composeButton;

  @NonNull
  public final AppCompatImageView composeIcon;

  @NonNull
  public final AppCompatTextView composeText;

  @NonNull
  public final ProgressBar generateLoading;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final LinearLayoutCompat selectVoicePlaceholder;

  @NonNull
  public final RecyclerView selectVoiceRecyclerView;

  @NonNull
  public final AppCompatTextView selectedVoiceTitle;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final RecyclerStatusItem statusView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ShapeableImageView voiceCloneButton;

  @NonNull
  public final AppCompatTextView voiceCount;

  @NonNull
  public final RecyclerView voiceRecyclerView;

  /**
   * left and right feed leftGuideline and rightGuideline. Both are Guideline, as the two
   * RecyclerViews share a type, so swapped arguments would compile without complaint.
   */
  public VoiceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull View composeButton,
      @NonNull AppCompatImageView composeIcon, @NonNull AppCompatTextView composeText,
      @NonNull ProgressBar generateLoading, @NonNull Guideline left,
      @NonNull Guideline right, @NonNull LinearLayoutCompat selectVoicePlaceholder,
      @NonNull RecyclerView selectVoiceRecyclerView,
      @NonNull AppCompatTextView selectedVoiceTitle,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull RecyclerStatusItem statusView, @NonNull AppCompatTextView title,
      @NonNull ShapeableImageView voiceCloneButton, @NonNull AppCompatTextView voiceCount,
      @NonNull RecyclerView voiceRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.composeButton = composeButton;
    this.composeIcon = composeIcon;
    this.composeText = composeText;
    this.generateLoading = generateLoading;
    this.leftGuideline = left;
    this.rightGuideline = right;
    this.selectVoicePlaceholder = selectVoicePlaceholder;
    this.selectVoiceRecyclerView = selectVoiceRecyclerView;
    this.selectedVoiceTitle = selectedVoiceTitle;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.statusView = statusView;
    this.title = title;
    this.voiceCloneButton = voiceCloneButton;
    this.voiceCount = voiceCount;
    this.voiceRecyclerView = voiceRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params are applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null whenever attachToParent is
    // true; a non-null parent still supplies layout params when not attaching.
    View root = inflater.inflate(R.layout.voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      // The generic return casts the found view to AppCompatImageView, so a view with this id of
      // another class throws ClassCastException here rather than reaching the null check.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.compose_button;
      // Because the local is View, this lookup can fail only by absence, and the null check is its
      // one guard.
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

      id = R.id.generate_loading;
      ProgressBar generateLoading = ViewBindings.findChildViewById(rootView, id);
      if (generateLoading == null) {
        break missingId;
      }

      // The ids left and right fill the fields leftGuideline and rightGuideline; field names
      // differ from the id names.
      id = R.id.left;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.select_voice_placeholder;
      LinearLayoutCompat selectVoicePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (selectVoicePlaceholder == null) {
        break missingId;
      }

      id = R.id.select_voice_recycler_view;
      RecyclerView selectVoiceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceRecyclerView == null) {
        break missingId;
      }

      id = R.id.selected_voice_title;
      AppCompatTextView selectedVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedVoiceTitle == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.status_view;
      RecyclerStatusItem statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_clone_button;
      ShapeableImageView voiceCloneButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceCloneButton == null) {
        break missingId;
      }

      id = R.id.voice_count;
      AppCompatTextView voiceCount = ViewBindings.findChildViewById(rootView, id);
      if (voiceCount == null) {
        break missingId;
      }

      id = R.id.voice_recycler_view;
      RecyclerView voiceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once all sixteen children are found, so a wrong root
      // class fails here with ClassCastException. The arguments follow the constructor's parameter
      // order.
      return new VoiceListBinding((ConstraintLayout) rootView, backButton, composeButton,
          composeIcon, composeText, generateLoading, leftGuideline, rightGuideline,
          selectVoicePlaceholder, selectVoiceRecyclerView, selectedVoiceTitle, statusBarPlaceholder,
          statusView, title, voiceCloneButton, voiceCount, voiceRecyclerView);
    }
    // voice_recycler_view is checked last, so it is reported only when all fifteen earlier views
    // exist. For example, if every view up to voice_count is found and it is absent, the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
