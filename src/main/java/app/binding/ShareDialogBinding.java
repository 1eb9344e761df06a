/*
 * Binds the share dialog layout to typed references for its close button, icon, title,
 * description, invite button and submit button, with a ConstraintLayout root. Creation runs
 * through inflate, then an optional addView on parent, then bind. bind finds each child by id in a
 * fixed order and throws naming the first one missing.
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
 * Has the same fields as the invite dialog binding, but both are final classes sharing only
 * ViewBinding, so code written against one cannot take the other.
 */
public final class ShareDialogBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView inviteButton;

    @NonNull
    public final AppCompatTextView submitButton;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final ConstraintLayout root;

    /**
     * No validation happens here; bind is what proves each argument was found in the layout.
     */
    public ShareDialogBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView description,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView inviteButton,
            @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView title) {
        this.root = root;
        this.closeButton = closeButton;
        this.description = description;
        this.icon = icon;
        this.inviteButton = inviteButton;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached dialog root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the dialog root even when
        // parent is given.
        View root = inflater.inflate(R.layout.share_dialog, parent, false);
        // Needs a non-null parent when true; a null parent with true throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareDialogBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        // A failed lookup at any step skips all later ones and the constructor; with submit_button
        // missing, title is never searched.
        missingId: {
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.invite_button;
            AppCompatTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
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

            // rootView must be a ConstraintLayout, otherwise this cast throws even though every
            // child was found.
            return new ShareDialogBinding((ConstraintLayout) rootView, closeButton, description,
                    icon, inviteButton, submitButton, title);
        }
        // Names the missing view by its full resource name in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
