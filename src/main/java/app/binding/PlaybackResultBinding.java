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
import m3.c_2;

/**
 * Holds the root and all twelve required child views of the playback_result layout. Missing any
 * one of them makes bind throw.
 */
public final class PlaybackResultBinding implements m3.b_2 {
  @v.O_2
  public final ConstraintLayout rootView;

  @v.O_2
  public final AppCompatImageView copyImage;

  @v.O_2
  public final AppCompatImageView deleteImage;

  @v.O_2
  public final ProgressBar deleteLoadingView;

  @v.O_2
  public final AppCompatTextView errorText;

  @v.O_2
  public final Group functionGroup;

  @v.O_2
  public final View lineOneView;

  @v.O_2
  public final View lineTwoView;

  @v.O_2
  public final AppCompatImageView reportImage;

  @v.O_2
  public final FrameLayout resultLayout;

  @v.O_2
  public final AppCompatImageView resultLoading;

  @v.O_2
  public final TypewriterView resultView;

  @v.O_2
  public final AppCompatTextView titleText;

  /**
   * Argument order matches the field order and the lookup order in bind. Keep the three in step
   * when adding views.
   */
  public PlaybackResultBinding(@v.O_2 ConstraintLayout rootView,
      @v.O_2 AppCompatImageView copyImage, @v.O_2 AppCompatImageView deleteImage,
      @v.O_2 ProgressBar deleteLoadingView, @v.O_2 AppCompatTextView errorText,
      @v.O_2 Group functionGroup, @v.O_2 View lineOneView, @v.O_2 View lineTwoView,
      @v.O_2 AppCompatImageView reportImage, @v.O_2 FrameLayout resultLayout,
      @v.O_2 AppCompatImageView resultLoading, @v.O_2 TypewriterView resultView,
      @v.O_2 AppCompatTextView titleText) {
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
  @v.O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @v.O_2
  public static PlaybackResultBinding inflate(@v.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @v.O_2
  public static PlaybackResultBinding inflate(@v.O_2 LayoutInflater inflater,
      @v.Q_2 ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root. The optional attach happens
    // separately below.
    View root = inflater.inflate(R.layout.playback_result, parent, false);
    // With a null parent, attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @v.O_2
  public static PlaybackResultBinding bind(@v.O_2 View rootView) {
    // Holds the id of the current lookup. With twelve sequential checks, the message reports only
    // the first that fails.
    int id;
    missingId: {
      id = R.id.copy_image;
      AppCompatImageView copyImage = c_2.a(rootView, id);
      if (copyImage == null) {
        break missingId;
      }

      id = R.id.delete_image;
      AppCompatImageView deleteImage = c_2.a(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.delete_loading_view;
      ProgressBar deleteLoadingView = c_2.a(rootView, id);
      if (deleteLoadingView == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = c_2.a(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // function_group is a ConstraintLayout Group and is still required. Removing it from the
      // layout makes bind throw.
      id = R.id.function_group;
      Group functionGroup = c_2.a(rootView, id);
      if (functionGroup == null) {
        break missingId;
      }

      id = R.id.line_one_view;
      View lineOneView = c_2.a(rootView, id);
      if (lineOneView == null) {
        break missingId;
      }

      id = R.id.line_two_view;
      View lineTwoView = c_2.a(rootView, id);
      if (lineTwoView == null) {
        break missingId;
      }

      id = R.id.report_image;
      AppCompatImageView reportImage = c_2.a(rootView, id);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.result_layout;
      FrameLayout resultLayout = c_2.a(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_loading;
      AppCompatImageView resultLoading = c_2.a(rootView, id);
      if (resultLoading == null) {
        break missingId;
      }

      id = R.id.result_view;
      // TypewriterView is a custom widget. The id in the layout must refer to that type for this
      // assignment to hold.
      TypewriterView resultView = c_2.a(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new PlaybackResultBinding((ConstraintLayout) rootView, copyImage, deleteImage,
          deleteLoadingView, errorText, functionGroup, lineOneView, lineTwoView, reportImage,
          resultLayout, resultLoading, resultView, titleText);
    }
    // The numeric id is converted to its resource name, for example so the error reads as the
    // view's declared id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
