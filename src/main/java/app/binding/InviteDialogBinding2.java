/*
 * Binds the second invite dialog layout, giving typed access to a close button, an icon, a title,
 * a description and two text-view buttons under a ConstraintLayout root. inflate creates the view
 * detached, optionally adds it to parent, and hands it to bind. bind checks the six children in
 * declaration order and throws on the first absent one. Its fields and lookup order match the
 * share dialog binding; the layout resource and type differ.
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
 * All seven fields are final and non-null once built by bind, so callers can use them without null
 * checks.
 */
public final class InviteDialogBinding2 implements ViewBinding {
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
     * Stores views as given; a binding built directly here skips the lookups that bind performs.
     */
    public InviteDialogBinding2(@NonNull ConstraintLayout root,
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
    public static InviteDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the dialog root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteDialogBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; attaching through the inflater is avoided so
        // the returned view is always the dialog root.
        View root = inflater.inflate(R.layout.invite_dialog2, parent, false);
        // A true flag requires a non-null parent because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteDialogBinding2 bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        // The lookup order is close_button, description, icon, invite_button, submit_button,
        // title; if both icon and title are absent, the error names icon.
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

            // The cast fails with ClassCastException when the root is not a ConstraintLayout.
            return new InviteDialogBinding2((ConstraintLayout) rootView, closeButton, description,
                    icon, inviteButton, submitButton, title);
        }
        // Converts the id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
