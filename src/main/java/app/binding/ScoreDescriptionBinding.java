/*
 * Binds the score_description layout, a ConstraintLayout root with two text views and two image
 * views. inflate builds the tree from R.layout.score_description and passes it to bind. bind
 * resolves the four ids in order and returns the holder, or throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

public final class ScoreDescriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionMsg;

  @NonNull
  public final AppCompatTextView descriptionTitle;

  /**
   * loginScoreImg and manualImg are both AppCompatImageView. Each must exist under the root or
   * bind throws.
   */
  @NonNull
  public final AppCompatImageView loginScoreImg;

  @NonNull
  public final AppCompatImageView manualImg;

  public ScoreDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionMsg, @NonNull AppCompatTextView descriptionTitle,
      @NonNull AppCompatImageView loginScoreImg, @NonNull AppCompatImageView manualImg) {
    this.rootView = rootView;
    this.descriptionMsg = descriptionMsg;
    this.descriptionTitle = descriptionTitle;
    this.loginScoreImg = loginScoreImg;
    this.manualImg = manualImg;
  }

  /**
   * Returns the root as ConstraintLayout, narrowing the ViewBinding return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks description_msg, description_title, login_score_img and manual_img in that order. If
   * both image ids are absent, only R.id.login_score_img is reported, because the break happens
   * before manual_img is looked up.
   */
  @NonNull
  public static ScoreDescriptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.description_msg;
      AppCompatTextView descriptionMsg = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMsg == null) {
        break missingId;
      }

      id = R.id.description_title;
      AppCompatTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.login_score_img;
      AppCompatImageView loginScoreImg = ViewBindings.findChildViewById(rootView, id);
      if (loginScoreImg == null) {
        break missingId;
      }

      id = R.id.manual_img;
      AppCompatImageView manualImg = ViewBindings.findChildViewById(rootView, id);
      if (manualImg == null) {
        break missingId;
      }

      // Reached once all four lookups succeed. The root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ScoreDescriptionBinding((ConstraintLayout) rootView, descriptionMsg,
          descriptionTitle, loginScoreImg, manualImg);
    }
    // Converts the failing numeric id into its resource name, so the message reads as an id name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScoreDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: a null parent and false, so addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching, if requested, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.score_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported here, after the root may already have been added to parent.
    return bind(root);
  }
}
