/*
 * Holds the views of fragment_image, found once by id so callers reach them as fields instead of
 * through repeated lookups. Both inflate overloads lead into bind. bind checks the eight required
 * children in a fixed order, from the back button through tips, and builds the binding only when
 * all of them exist. If any is absent, bind throws a NullPointerException whose message carries
 * that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvaro.podcast.R;

/**
 * Binds R.layout.fragment_image, the create-from-photos page: the photo grid, camera and gallery buttons and submit.
 */
public final class FragmentImageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ProgressBar generateLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView selectPhotoButton;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView takePhotoButton;

  @NonNull
  public final AppCompatTextView tips;

  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton, @NonNull LinearLayout emptyContainer, @NonNull ProgressBar generateLoading, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView selectPhotoButton, @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView takePhotoButton, @NonNull AppCompatTextView tips) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyContainer = emptyContainer;
    this.generateLoading = generateLoading;
    this.recyclerView = recyclerView;
    this.selectPhotoButton = selectPhotoButton;
    this.submitButton = submitButton;
    this.takePhotoButton = takePhotoButton;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root is created without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here stops the inflater from attaching the view. The explicit addView below
    // does it when asked, and a null parent with attachToParent true ends in a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id naming the view that was
    // null. When several are missing, the earliest in this order is the one reported, for example
    // generateLoading before recyclerView.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.generateLoading;
      ProgressBar generateLoading = ViewBindings.findChildViewById(rootView, id);
      if (generateLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectPhotoButton;
      AppCompatTextView selectPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      AppCompatTextView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new FragmentImageBinding((ConstraintLayout) rootView, backButton, emptyContainer, generateLoading, recyclerView, selectPhotoButton, submitButton, takePhotoButton, tips);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // com.talvaro.podcast:id/tips, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
