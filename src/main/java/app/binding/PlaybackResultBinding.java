/*
 * Gives typed access to the twelve child views of the playback_result layout under a
 * ConstraintLayout root: copy, delete and report icons, a delete progress bar, error and title
 * texts, a constraint Group, two plain line views, a result frame, a loading image and a
 * TypewriterView. inflate delegates to bind, which looks up each view by id in a fixed order. bind
 * stops at the first missing view and throws a NullPointerException naming it, so a constructed
 * binding always holds all twelve. The fields are final and are set only through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.TypewriterView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaybackResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView copyImage;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final ProgressBar deleteLoadingView;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final Group functionGroup;

  @NonNull
  public final View lineOneView;

  @NonNull
  public final View lineTwoView;

  @NonNull
  public final AppCompatImageView reportImage;

  @NonNull
  public final FrameLayout resultLayout;

  @NonNull
  public final AppCompatImageView resultLoading;

  @NonNull
  public final TypewriterView resultView;

  @NonNull
  public final AppCompatTextView titleText;

  public PlaybackResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView copyImage, @NonNull AppCompatImageView deleteImage,
      @NonNull ProgressBar deleteLoadingView, @NonNull AppCompatTextView errorText,
      @NonNull Group functionGroup, @NonNull View lineOneView, @NonNull View lineTwoView,
      @NonNull AppCompatImageView reportImage, @NonNull FrameLayout resultLayout,
      @NonNull AppCompatImageView resultLoading, @NonNull TypewriterView resultView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.copyImage = copyImage;
    this.deleteImage = deleteImage;
    this.deleteLoadingView = deleteLoadingView;
    this.errorText = errorText;
    this.functionGroup = functionGroup;
    this.lineOneView = lineOneView;
    this.lineTwoView = lineTwoView;
    this.reportImage = reportImage;
    this.resultLayout = resultLayout;
    this.resultLoading = resultLoading;
    this.resultView = resultView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attaching stays under the attachToParent flag.
    // Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.playback_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackResultBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve steps sets id, then looks it up and breaks on null. Whatever id holds
    // when the block exits is therefore the view that was not found. For example, if result_layout
    // is absent, the first eight lookups succeed, the ninth breaks, and the last three are never
    // run.
    missingId: {
      id = R.id.copy_image;
      AppCompatImageView copyImage = ViewBindings.findChildViewById(rootView, id);
      if (copyImage == null) {
        break missingId;
      }

      id = R.id.delete_image;
      AppCompatImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.delete_loading_view;
      ProgressBar deleteLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (deleteLoadingView == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.function_group;
      // functionGroup is a ConstraintLayout Group, which is looked up like any other child. A
      // wrong view type under this id surfaces as a ClassCastException on assignment.
      Group functionGroup = ViewBindings.findChildViewById(rootView, id);
      if (functionGroup == null) {
        break missingId;
      }

      id = R.id.line_one_view;
      View lineOneView = ViewBindings.findChildViewById(rootView, id);
      if (lineOneView == null) {
        break missingId;
      }

      id = R.id.line_two_view;
      View lineTwoView = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoView == null) {
        break missingId;
      }

      id = R.id.report_image;
      AppCompatImageView reportImage = ViewBindings.findChildViewById(rootView, id);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.result_layout;
      FrameLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_loading;
      AppCompatImageView resultLoading = ViewBindings.findChildViewById(rootView, id);
      if (resultLoading == null) {
        break missingId;
      }

      id = R.id.result_view;
      // resultView is the app's TypewriterView. As with the other lookups, its declared type must
      // match the view inflated for result_view.
      TypewriterView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws.
      return new PlaybackResultBinding((ConstraintLayout) rootView, copyImage, deleteImage,
          deleteLoadingView, errorText, functionGroup, lineOneView, lineTwoView, reportImage,
          resultLayout, resultLoading, resultView, titleText);
    }
    // Reached only through a break, so id is always one of the twelve lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
