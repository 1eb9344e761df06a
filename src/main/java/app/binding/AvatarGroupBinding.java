/*
 * Gives typed handles to four avatar images and the four frames that hold them, all found below a
 * parent view the layout was inflated into. inflate adds the layout's views directly to the given
 * parent and then binds that parent, so the parent itself becomes the binding's root. bind looks
 * up the eight views in a fixed order and throws with the resource name of the first one missing;
 * otherwise it builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarGroupBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever view was passed to bind, with no cast; after
     * inflate it is the parent.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ShapeableImageView avatarFourImage;

    @NonNull
    public final ShapeableImageView avatarOneImage;

    @NonNull
    public final ShapeableImageView avatarThreeImage;

    @NonNull
    public final ShapeableImageView avatarTwoImage;

    @NonNull
    public final FrameLayout userFourLayout;

    @NonNull
    public final FrameLayout userOneLayout;

    @NonNull
    public final FrameLayout userThreeLayout;

    @NonNull
    public final FrameLayout userTwoLayout;

    public AvatarGroupBinding(@NonNull View rootView, @NonNull ShapeableImageView avatarFourImage,
            @NonNull ShapeableImageView avatarOneImage, @NonNull ShapeableImageView avatarThreeImage,
            @NonNull ShapeableImageView avatarTwoImage, @NonNull FrameLayout userFourLayout,
            @NonNull FrameLayout userOneLayout, @NonNull FrameLayout userThreeLayout,
            @NonNull FrameLayout userTwoLayout) {
        this.rootView = rootView;
        this.avatarFourImage = avatarFourImage;
        this.avatarOneImage = avatarOneImage;
        this.avatarThreeImage = avatarThreeImage;
        this.avatarTwoImage = avatarTwoImage;
        this.userFourLayout = userFourLayout;
        this.userOneLayout = userOneLayout;
        this.userThreeLayout = userThreeLayout;
        this.userTwoLayout = userTwoLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a parent, because the two-argument LayoutInflater.inflate with a non-null root
     * attaches the inflated views to that root and returns it; there is no unattached form.
     */
    @NonNull
    public static AvatarGroupBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit check despite the annotation, so a null parent fails here with the message
        // parent instead of inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.p1, parent);
        // Binds parent itself, so the eight views are searched for among everything below parent,
        // including children it held before this call.
        return bind(parent);
    }

    /**
     * Accepts any view and does not cast it, unlike the bindings whose root has a fixed type;
     * eight lookups run in field order, from avatarFourImage to userTwoLayout.
     */
    @NonNull
    public static AvatarGroupBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Example: if only userOneLayout is absent, five lookups succeed, the sixth breaks out
        // with id set to its id, and the last two are never attempted.
        missingId: {
            id = R.id.V;
            ShapeableImageView avatarFourImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarFourImage == null) {
                break missingId;
            }

            id = R.id.X;
            ShapeableImageView avatarOneImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarOneImage == null) {
                break missingId;
            }

            id = R.id.Y;
            ShapeableImageView avatarThreeImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarThreeImage == null) {
                break missingId;
            }

            id = R.id.Z;
            ShapeableImageView avatarTwoImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarTwoImage == null) {
                break missingId;
            }

            id = R.id.nb;
            FrameLayout userFourLayout = ViewBindings.findChildViewById(rootView, id);
            if (userFourLayout == null) {
                break missingId;
            }

            id = R.id.ob;
            FrameLayout userOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (userOneLayout == null) {
                break missingId;
            }

            id = R.id.qb;
            FrameLayout userThreeLayout = ViewBindings.findChildViewById(rootView, id);
            if (userThreeLayout == null) {
                break missingId;
            }

            id = R.id.rb;
            FrameLayout userTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userTwoLayout == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned non-null views, which matches the
            // NonNull contract on every field.
            return new AvatarGroupBinding(rootView, avatarFourImage, avatarOneImage, avatarThreeImage,
                    avatarTwoImage, userFourLayout, userOneLayout, userThreeLayout, userTwoLayout);
        }
        // Same failure path as the other bindings: the resource name of the first missing id goes
        // into an unchecked exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
