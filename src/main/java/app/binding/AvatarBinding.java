/*
 * Gives typed access to the views of the avatar layout. inflate builds the layout with a
 * LayoutInflater and passes its root to bind. bind looks up the three required children by id and
 * stores them, with the root, in an object whose fields are final. The lookups run in a fixed
 * order, and the first one that returns null stops binding with a NullPointerException that names
 * that id, so bind never builds a half-filled instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.NavigationBarPlaceholder;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final View avatarBackground;

    @NonNull
    public final NavigationBarPlaceholder navigationBarPlaceholder;

    public AvatarBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
                          @NonNull View avatarBackground,
                          @NonNull NavigationBarPlaceholder navigationBarPlaceholder) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarBackground = avatarBackground;
        this.navigationBarPlaceholder = navigationBarPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // from it without adding the view; adding is left to the next step, and parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first required view that is missing.
        missingId:
        {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_background;
            View avatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (avatarBackground == null) {
                break missingId;
            }

            id = R.id.navigation_bar_placeholder;
            NavigationBarPlaceholder navigationBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarPlaceholder == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException, after all three lookups have already succeeded.
            return new AvatarBinding((ConstraintLayout) rootView, avatar, avatarBackground,
                    navigationBarPlaceholder);
        }
        // id still holds the last id tried, which is the missing one. For example, if avatar is
        // found but avatar_background is not, the message names avatar_background.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
