/*
 * Binds the submit dialog layout: a background view, a close button, three icons, a title, a
 * description and a LoadingButton, all under a ConstraintLayout root. inflate produces the
 * detached root, attaches it when asked, and passes it to bind. bind resolves each child by id in
 * order and either returns the binding or throws with the name of the first id not found.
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
import com.talvaro.podcast.widget.LoadingButton;

/**
 * Fields are final and set once, so a binding reflects the views present at bind time.
 */
public final class SubmitDialogBinding implements ViewBinding {
    @NonNull
    public final View background;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final LoadingButton submitButton;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final ConstraintLayout root;

    /**
     * Views are stored without checks; only bind ensures they came from the layout.
     */
    public SubmitDialogBinding(@NonNull ConstraintLayout root, @NonNull View background,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView description,
            @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
            @NonNull AppCompatImageView icon3, @NonNull LoadingButton submitButton,
            @NonNull AppCompatTextView title) {
        this.root = root;
        this.background = background;
        this.closeButton = closeButton;
        this.description = description;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SubmitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and false, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubmitDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; false keeps the inflater from attaching, so the
        // returned view is this dialog's root.
        View root = inflater.inflate(R.layout.submit_dialog, parent, false);
        // Calling with true and a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubmitDialogBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the error.
        int id;
        // Eight lookups run in the order background, close_button, description, icon1, icon2,
        // icon3, submit_button, title; a missing icon2 stops the walk at the fifth lookup, and the
        // error names icon2.
        missingId: {
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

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

            id = R.id.icon1;
            AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon3;
            AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.submit_button;
            // If submit_button exists but is not a LoadingButton, the assignment from the generic
            // lookup throws ClassCastException rather than reaching the missing-id path.
            LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eight children are found; the root cast still throws if
            // rootView is not a ConstraintLayout.
            return new SubmitDialogBinding((ConstraintLayout) rootView, background, closeButton,
                    description, icon1, icon2, icon3, submitButton, title);
        }
        // id holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
