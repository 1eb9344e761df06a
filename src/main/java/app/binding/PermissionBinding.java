/*
 * Binds the dialog_permission_hint layout to typed fields, even though the class is named
 * differently from that layout. inflate creates the tree and passes it to bind. bind requires four
 * children: a container layout, two text views and a StatusBarPlaceholder. It returns an immutable
 * holder or throws a NullPointerException naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

public final class PermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView permissionDescription;

    @NonNull
    public final AppCompatTextView permissionTitle;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    public PermissionBinding(@NonNull ConstraintLayout root,
                              @NonNull ConstraintLayout container,
                              @NonNull AppCompatTextView permissionDescription,
                              @NonNull AppCompatTextView permissionTitle,
                              @NonNull StatusBarPlaceholder statusBarPlaceholder) {
        this.root = root;
        this.container = container;
        this.permissionDescription = permissionDescription;
        this.permissionTitle = permissionTitle;
        this.statusBarPlaceholder = statusBarPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable  ViewGroup parent, boolean attachToParent) {
        // The layout resource loaded here is dialog_permission_hint. Changes to the bound views
        // must be made in that layout, not in one named after this class.
        View root = inflater.inflate(R.layout.dialog_permission_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById returns the first view in the tree carrying this id, so only that
            // match is bound to container.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.permission_description;
            AppCompatTextView permissionDescription = ViewBindings.findChildViewById(rootView, id);
            if (permissionDescription == null) {
                break missingId;
            }

            id = R.id.permission_title;
            AppCompatTextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (permissionTitle == null) {
                break missingId;
            }

            // The custom StatusBarPlaceholder type is checked by the generic return type of
            // findChildViewById at assignment. If the view with this id has a different class, a
            // ClassCastException is thrown rather than the missing-view error.
            id = R.id.status_bar_placeholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            // Runs only when all four lookups succeeded. The cast requires a ConstraintLayout
            // root.
            return new PermissionBinding((ConstraintLayout) rootView, container,
                    permissionDescription, permissionTitle, statusBarPlaceholder);
        }
        // id still holds the id of the failed lookup. For example, if permission_title were
        // absent, the message would end with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
