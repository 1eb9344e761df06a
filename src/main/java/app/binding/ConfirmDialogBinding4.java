/*
 * Binds the confirm_dialog layout: a sure button, a cancel text, title and content texts, logo and
 * round images, a scroll view, and two nested containers. Each path to a binding, whether
 * inflating fresh, inflating beside a parent or wrapping an existing view, funnels into bind. bind
 * resolves nine required children in a fixed order and builds the binding only if all are present.
 * Otherwise it throws an exception carrying the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;

/**
 * Holds only final view references; nothing is looked up after construction.
 */
public final class ConfirmDialogBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Confirm action is an AppCompatButton, while the cancel action below is a text view, so the
     * two need different types in bind.
     */
    @NonNull
    public final AppCompatButton btnSure;

    /**
     * Bound separately from root; bind searches below the root, so this id must belong to a
     * descendant, not to the root view itself.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final AppCompatImageView imageLogo;

    @NonNull
    public final AppCompatImageView imageRound;

    /**
     * Scroll view that holds the dialog content; it is required like every other child.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView textCancel;

    @NonNull
    public final AppCompatTextView textContent;

    @NonNull
    public final AppCompatTextView textTitle;

    public ConfirmDialogBinding4(
            @NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSure,
            @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentContainer,
            @NonNull AppCompatImageView imageLogo, @NonNull AppCompatImageView imageRound,
            @NonNull ScrollView scrollView, @NonNull AppCompatTextView textCancel,
            @NonNull AppCompatTextView textContent, @NonNull AppCompatTextView textTitle) {
        this.root = rootView;
        this.btnSure = btnSure;
        this.container = container;
        this.contentContainer = contentContainer;
        this.imageLogo = imageLogo;
        this.imageRound = imageRound;
        this.scrollView = scrollView;
        this.textCancel = textCancel;
        this.textContent = textContent;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConfirmDialogBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Null parent, no attach: the returned root has no parent and no parent-derived layout
        // params.
        return ConfirmDialogBinding4.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding4 inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens below, and a true
        // attachToParent with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding4 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error path, with
        // id left pointing at the view that was not found.
        missingId: {
            id = R.id.btnSure;
            AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.imageLogo;
            AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }
            id = R.id.imageRound;
            AppCompatImageView imageRound = ViewBindings.findChildViewById(rootView, id);
            if (imageRound == null) {
                break missingId;
            }
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.textCancel;
            AppCompatTextView textCancel = ViewBindings.findChildViewById(rootView, id);
            if (textCancel == null) {
                break missingId;
            }
            id = R.id.textContent;
            AppCompatTextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }
            id = R.id.textTitle;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Succeeds only if the layout root is a ConstraintLayout; otherwise the cast throws
            // ClassCastException.
            return new ConfirmDialogBinding4((ConstraintLayout) rootView, btnSure, container,
                    contentContainer, imageLogo, imageRound, scrollView, textCancel, textContent,
                    textTitle);
        }
        // If the lookups for btnSure, container and contentContainer succeed but imageLogo fails,
        // id equals R.id.imageLogo, so its resource name is what ends up in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
