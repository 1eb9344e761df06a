/*
 * Binds the guide_pages layout to typed fields so callers reach its nine child views without doing
 * their own lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up each child by id in a fixed order, stops at the first one that is absent, and throws a
 * NullPointerException naming it. When all nine are present, bind casts the root to
 * ConstraintLayout and passes it with the children to the constructor. The fields are final, so a
 * binding keeps the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.LoadingButton;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class GuidePagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayoutCompat logoffContainer;

  @NonNull
  public final LoadingButton page1NextButton;

  @NonNull
  public final AppCompatTextView page1Tips;

  @NonNull
  public final LoadingButton page2NextButton;

  @NonNull
  public final AppCompatTextView page2Tips;

  @NonNull
  public final StatusBarPlaceholder statusBarPlaceholder;

  @NonNull
  public final LinearLayoutCompat tipsContainer;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores the views exactly as given; through bind, every argument has already been found under
   * the same root and checked for null.
   */
  public GuidePagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayoutCompat logoffContainer,
      @NonNull LoadingButton page1NextButton, @NonNull AppCompatTextView page1Tips,
      @NonNull LoadingButton page2NextButton, @NonNull AppCompatTextView page2Tips,
      @NonNull StatusBarPlaceholder statusBarPlaceholder,
      @NonNull LinearLayoutCompat tipsContainer, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logoffContainer = logoffContainer;
    this.page1NextButton = page1NextButton;
    this.page1Tips = page1Tips;
    this.page2NextButton = page2NextButton;
    this.page2Tips = page2Tips;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tipsContainer = tipsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to build layout params from,
    // and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params for the root; attaching happens by
    // hand below, so attachToParent true needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.guide_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static GuidePagesBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found; only a run with no missing view reaches the return inside it.
    missingId: {
      // Lookups run in this order, so when several views are absent the earliest one here is
      // reported: with both back_button and title missing, the message names back_button.
      id = R.id.back_button;
      // findChildViewById is generic, so its result is cast to AppCompatImageView on assignment; a
      // view of another class at this id throws ClassCastException here rather than yielding null.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.logoff_container;
      LinearLayoutCompat logoffContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoffContainer == null) {
        break missingId;
      }

      id = R.id.page1_next_button;
      LoadingButton page1NextButton = ViewBindings.findChildViewById(rootView, id);
      if (page1NextButton == null) {
        break missingId;
      }

      id = R.id.page1_tips;
      AppCompatTextView page1Tips = ViewBindings.findChildViewById(rootView, id);
      if (page1Tips == null) {
        break missingId;
      }

      id = R.id.page2_next_button;
      LoadingButton page2NextButton = ViewBindings.findChildViewById(rootView, id);
      if (page2NextButton == null) {
        break missingId;
      }

      id = R.id.page2_tips;
      AppCompatTextView page2Tips = ViewBindings.findChildViewById(rootView, id);
      if (page2Tips == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tips_container;
      LinearLayoutCompat tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a ConstraintLayout; the root is never
      // looked up by id, only its descendants are.
      return new GuidePagesBinding((ConstraintLayout) rootView, backButton, logoffContainer,
          page1NextButton, page1Tips, page2NextButton, page2Tips, statusBarPlaceholder,
          tipsContainer, title);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing title gives
    // a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
