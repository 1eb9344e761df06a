/*
 * Binds the confirm_dialog3 layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up four required children: a close button, an icon, a submit button and
 * a title. It returns an immutable holder, or throws a NullPointerException carrying the resource
 * name of the first child that is absent.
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

public final class ConfirmDialogBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView submitButton;

    @NonNull
    public final AppCompatTextView title;

    public ConfirmDialogBinding3(@NonNull ConstraintLayout root,
                                 @NonNull AppCompatImageView closeButton,
                                 @NonNull AppCompatImageView icon,
                                 @NonNull AppCompatTextView submitButton,
                                 @NonNull AppCompatTextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.icon = icon;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConfirmDialogBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params here, since attachToRoot stays false. Attaching
     * happens afterwards through addView, which requires a non-null parent whenever attachToParent
     * is true.
     */
    @NonNull
    public static ConfirmDialogBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_dialog3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding3 bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order close_button, icon, submit_button, title, and id is updated
        // before each one. For example, a layout lacking only submit_button reports that id, and
        // title is never checked.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.submit_button;
            AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This is reached only after all four lookups returned non-null. The cast requires the
            // inflated root to be a ConstraintLayout, or a ClassCastException is thrown.
            return new ConfirmDialogBinding3((ConstraintLayout) rootView, closeButton, icon,
                    submitButton, title);
        }
        // Resolves the id left by the last lookup into its resource name, so the message
        // identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
