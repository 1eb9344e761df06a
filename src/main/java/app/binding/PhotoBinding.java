/*
 * Binds the photo layout's two buttons, picture and takePhoto, and its resultImage view. inflate,
 * inflateAttach and bind all end in bind. bind requires all three children and throws with the
 * resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Three final child references plus the root; all are set once in the constructor.
 */
public final class PhotoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button picture;

    @NonNull
    public final AppCompatImageView resultImage;

    @NonNull
    public final Button takePhoto;

    public PhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Button picture,
            @NonNull AppCompatImageView resultImage, @NonNull Button takePhoto) {
        this.root = rootView;
        this.picture = picture;
        this.resultImage = resultImage;
        this.takePhoto = takePhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the caller must add the returned root to a parent.
        return PhotoBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static PhotoBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; a true attachToParent needs a non-null parent
        // for the addView below.
        final View root = inflater.inflate(R.layout.photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        missingId: {
            id = R.id.picture;
            Button picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }
            id = R.id.resultImage;
            AppCompatImageView resultImage = ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }
            id = R.id.takePhoto;
            Button takePhoto = ViewBindings.findChildViewById(rootView, id);
            if (takePhoto == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout for this cast to succeed.
            return new PhotoBinding((ConstraintLayout) rootView, picture, resultImage, takePhoto);
        }
        // If picture is present but resultImage is not, id is R.id.resultImage and takePhoto is
        // never looked up.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
