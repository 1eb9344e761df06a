package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvaro.podcast.R;

import m3.b_2;
import m3.c_2;
import v.O_2;
import v.Q_2;

/**
 * Binds the delete and sync buttons of a ConstraintLayout root; bind() needs both to be present.
 */
public final class DeleteSyncBinding implements b_2 {
  @O_2
  public final ConstraintLayout rootView;

  /**
   * 删除
   */
  @O_2
  public final AppCompatTextView deleteButton;

  /**
   * 同步
   */
  @O_2
  public final AppCompatTextView syncButton;

  public DeleteSyncBinding(@O_2 ConstraintLayout rootView,
      @O_2 AppCompatTextView deleteButton, @O_2 AppCompatTextView syncButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.syncButton = syncButton;
  }

  @Override
  @O_2
  public ConstraintLayout a() {
    return rootView;
  }

  @O_2
  public static DeleteSyncBinding inflate(@O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @O_2
  public static DeleteSyncBinding inflate(@O_2 LayoutInflater inflater,
      @Q_2 ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root returned is the inflated layout; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.g1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @O_2
  public static DeleteSyncBinding bind(@O_2 View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Order of checks decides which id is reported when several are missing: the delete button is
    // checked before the sync button.
    missingId: {
      id = R.id.k1;
      AppCompatTextView deleteButton = c_2.a(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.H9;
      AppCompatTextView syncButton = c_2.a(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new DeleteSyncBinding((ConstraintLayout) rootView, deleteButton, syncButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
