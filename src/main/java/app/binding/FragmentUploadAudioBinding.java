/*
 * Binds fragment_upload_audio into typed fields. inflate creates the tree, and bind finds by id
 * the delete and play buttons, the file name and size texts, and the two containers. The binding
 * only holds references: showing the picker or the chosen-file area is up to whoever holds it. Any
 * missing id makes bind throw a NullPointerException with that resource's name.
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

/**
 * Binds R.layout.fragment_upload_audio, the upload tab of the clone screen: the picker area and, once
 * a file is chosen, its name, size, play and delete buttons.
 */
public final class FragmentUploadAudioBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is set from the view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteAudio;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileSize;

  @NonNull
  public final ConstraintLayout playAudioContainer;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final LinearLayoutCompat selectAudioContainer;

  private FragmentUploadAudioBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView deleteAudio, @NonNull AppCompatTextView fileName, @NonNull AppCompatTextView fileSize, @NonNull ConstraintLayout playAudioContainer, @NonNull AppCompatImageView playButton, @NonNull LinearLayoutCompat selectAudioContainer) {
    this.rootView = rootView;
    this.deleteAudio = deleteAudio;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.playAudioContainer = playAudioContainer;
    this.playButton = playButton;
    this.selectAudioContainer = selectAudioContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the parent only informs layout params. Adding happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upload_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadAudioBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still set. For example, if
    // play_button is missing, delete_audio through play_audio_container are found, the break
    // fires, and the message names play_button.
    missingId: {
      id = R.id.delete_audio;
      AppCompatImageView deleteAudio = ViewBindings.findChildViewById(rootView, id);
      if (deleteAudio == null) {
        break missingId;
      }

      id = R.id.file_name;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.play_audio_container;
      ConstraintLayout playAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (playAudioContainer == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.select_audio_container;
      LinearLayoutCompat selectAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAudioContainer == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root of the layout is not a ConstraintLayout.
      return new FragmentUploadAudioBinding((ConstraintLayout) rootView, deleteAudio, fileName, fileSize, playAudioContainer, playButton, selectAudioContainer);
    }
    // The message reads "Missing required view with ID:" followed by the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
