/*
 * Binds a view tree from R.layout.q0 and keeps ten final references into it: the root plus nine
 * children. inflate creates the tree and passes it to bind. bind can also take a tree inflated
 * elsewhere. bind looks up each child by ID in a fixed order and builds the binding only when all
 * nine are found. Otherwise it throws, naming the first absent ID.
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
import com.talvaro.podcast.ui.clone.create.RecordButton;
import com.talvaro.podcast.ui.details.widget.WaveColumnFormView;

public final class RecordSpeakBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final LinearLayoutCompat progressContainer;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final AppCompatTextView recordTips;

  @NonNull
  public final AppCompatTextView speakDescription;

  @NonNull
  public final AppCompatTextView speakText;

  @NonNull
  public final AppCompatTextView speakTitle;

  @NonNull
  public final WaveColumnFormView waveColumnForm;

  /**
   * Only assigns. Nothing here checks the arguments, so bind is what guarantees each field refers
   * to a real view.
   */
  public RecordSpeakBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatImageView playButton,
      @NonNull LinearLayoutCompat progressContainer, @NonNull RecordButton recordButton,
      @NonNull AppCompatTextView recordTips, @NonNull AppCompatTextView speakDescription,
      @NonNull AppCompatTextView speakText, @NonNull AppCompatTextView speakTitle,
      @NonNull WaveColumnFormView waveColumnForm) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.playButton = playButton;
    this.progressContainer = progressContainer;
    this.recordButton = recordButton;
    this.recordTips = recordTips;
    this.speakDescription = speakDescription;
    this.speakText = speakText;
    this.speakTitle = speakTitle;
    this.waveColumnForm = waveColumnForm;
  }

  /**
   * Hosts attach or show this root, and all nine child fields lie inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's own layout attributes get no parent to
    // build parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays added.
    return bind(root);
  }

  @NonNull
  public static RecordSpeakBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.A1;
      // A view with this ID that is not an AppCompatTextView fails here with ClassCastException
      // rather than the missing-view error.
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // MiniPlayerBinding also looks up R.id.J6, but each search covers only the descendants of
      // the root passed in, so the two bindings never pick up each other's views.
      id = R.id.J6;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.e7;
      LinearLayoutCompat progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.w7;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.x7;
      AppCompatTextView recordTips = ViewBindings.findChildViewById(rootView, id);
      if (recordTips == null) {
        break missingId;
      }

      id = R.id.J8;
      AppCompatTextView speakDescription = ViewBindings.findChildViewById(rootView, id);
      if (speakDescription == null) {
        break missingId;
      }

      id = R.id.K8;
      AppCompatTextView speakText = ViewBindings.findChildViewById(rootView, id);
      if (speakText == null) {
        break missingId;
      }

      id = R.id.L8;
      AppCompatTextView speakTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakTitle == null) {
        break missingId;
      }

      id = R.id.Qb;
      WaveColumnFormView waveColumnForm = ViewBindings.findChildViewById(rootView, id);
      if (waveColumnForm == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups. A root that is not a ConstraintLayout
      // is reported as a missing child if any child is absent, and fails with ClassCastException
      // only when all are present.
      return new RecordSpeakBinding((ConstraintLayout) rootView, durationText, playButton,
          progressContainer, recordButton, recordTips, speakDescription, speakText, speakTitle,
          waveColumnForm);
    }
    // Runs only after a break. For example, if both w7 and Qb are absent, the message names w7,
    // because w7 is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
