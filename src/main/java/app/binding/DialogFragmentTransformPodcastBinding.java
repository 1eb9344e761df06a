/*
 * Wraps the views of dialog_fragment_transform_podcast. Both inflate paths end in bind, which
 * resolves the background, close button and submit LoadingButton by id and stores them with the
 * root. A missing view stops binding with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.LoadingButton;

/**
 * Binds R.layout.dialog_fragment_transform_podcast, the dialog that turns a read task into a podcast.
 */
public final class DialogFragmentTransformPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LoadingButton submitButton;

  private DialogFragmentTransformPodcastBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout background, @NonNull AppCompatImageView closeButton, @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTransformPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTransformPodcastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflater from adding the view itself. The
    // addView below does that, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_transform_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTransformPodcastBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first null. id is left at that view's id, so the
    // code after the block can report it.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new DialogFragmentTransformPodcastBinding((ConstraintLayout) rootView, background, closeButton, submitButton);
    }
    // getResourceName gives the full name for the message, for example
    // com.talvaro.podcast:id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
