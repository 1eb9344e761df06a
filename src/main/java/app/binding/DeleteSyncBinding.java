/*
 * Holds typed references to a root ConstraintLayout and its two text-view buttons, built by
 * inflating the popup_feed_more layout or by binding an existing view tree. Both inflate overloads
 * end in bind, which looks up each child by id and throws a NullPointerException naming the first
 * absent one, so a binding that bind returns never carries null view fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeleteSyncBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * 删除
   */
  @NonNull
  public final AppCompatTextView deleteButton;

  /**
   * 同步
   */
  @NonNull
  public final AppCompatTextView syncButton;

  /**
   * Stores the given views as they are, with no lookup or check, so a caller using this directly
   * must pass views that belong to rootView.
   */
  public DeleteSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deleteButton, @NonNull AppCompatTextView syncButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here; attaching happens separately below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_feed_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteSyncBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete_button;
      AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.sync_button;
      AppCompatTextView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a ConstraintLayout, even
      // after both child lookups have succeeded.
      return new DeleteSyncBinding((ConstraintLayout) rootView, deleteButton, syncButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
