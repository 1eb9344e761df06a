/*
 * Binds one audio_item row: a background view, file name and size texts, a delete icon, a play
 * button, and two nested containers holding the play and select icons. A binding is made by
 * inflating the layout, with or without attaching it to a parent, or by wrapping a row that is
 * already inflated. In every case bind resolves nine required children in constructor order and
 * refuses to build a partial binding. The first missing child ends the lookup and raises an
 * exception naming its id.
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

/**
 * Every field is final and non-null; a binding exists only when all nine views were found under
 * one root.
 */
public final class AudioItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as plain View, so bind accepts any view class under this id.
     */
    @NonNull
    public final View background;

    @NonNull
    public final AppCompatImageView deleteAudio;

    @NonNull
    public final AppCompatTextView fileName;

    @NonNull
    public final AppCompatTextView fileSize;

    @NonNull
    public final AppCompatImageView iconPlayAudio;

    @NonNull
    public final AppCompatImageView iconSelectAudio;

    /**
     * Container for iconPlayAudio; both are bound separately because bind searches every level
     * below the root, not only its direct children.
     */
    @NonNull
    public final ConstraintLayout playAudioContainer;

    @NonNull
    public final AppCompatImageView playButton;

    /**
     * Container for iconSelectAudio, resolved by its own id like the play container.
     */
    @NonNull
    public final ConstraintLayout selectAudioContainer;

    public AudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
            @NonNull AppCompatImageView deleteAudio, @NonNull AppCompatTextView fileName,
            @NonNull AppCompatTextView fileSize, @NonNull AppCompatImageView iconPlayAudio,
            @NonNull AppCompatImageView iconSelectAudio,
            @NonNull ConstraintLayout playAudioContainer, @NonNull AppCompatImageView playButton,
            @NonNull ConstraintLayout selectAudioContainer) {
        this.root = rootView;
        this.background = background;
        this.deleteAudio = deleteAudio;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.iconPlayAudio = iconPlayAudio;
        this.iconSelectAudio = iconSelectAudio;
        this.playAudioContainer = playAudioContainer;
        this.playButton = playButton;
        this.selectAudioContainer = selectAudioContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the row's root gets no parent layout
        // params until a caller adds it somewhere.
        return AudioItemBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static AudioItemBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params, since attach is false here. The optional
        // addView below does the attaching, and it needs a non-null parent whenever attachToParent
        // is true.
        final View root = inflater.inflate(R.layout.audio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.deleteAudio;
            AppCompatImageView deleteAudio = ViewBindings.findChildViewById(rootView, id);
            if (deleteAudio == null) {
                break missingId;
            }
            id = R.id.fileName;
            AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }
            id = R.id.fileSize;
            AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }
            id = R.id.iconPlayAudio;
            AppCompatImageView iconPlayAudio = ViewBindings.findChildViewById(rootView, id);
            if (iconPlayAudio == null) {
                break missingId;
            }
            id = R.id.iconSelectAudio;
            AppCompatImageView iconSelectAudio = ViewBindings.findChildViewById(rootView, id);
            if (iconSelectAudio == null) {
                break missingId;
            }
            id = R.id.playAudioContainer;
            ConstraintLayout playAudioContainer = ViewBindings.findChildViewById(rootView, id);
            if (playAudioContainer == null) {
                break missingId;
            }
            id = R.id.playButton;
            AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.selectAudioContainer;
            ConstraintLayout selectAudioContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectAudioContainer == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws after all lookups
            // succeeded.
            return new AudioItemBinding((ConstraintLayout) rootView, background, deleteAudio,
                    fileName, fileSize, iconPlayAudio, iconSelectAudio, playAudioContainer,
                    playButton, selectAudioContainer);
        }
        // id is the last value assigned before the break. For example, if fileName is missing,
        // background and deleteAudio were found, fileSize onward were skipped, and the message
        // names fileName's resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
