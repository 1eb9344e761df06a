/*
 * Binds the generate layout: a back button, title, text input with paste button, submit button,
 * tips text, progress bar, status bar placeholder, bottom space and an inner container. inflate
 * and inflateAttach inflate the layout and pass its root to bind, and bind can also wrap a view
 * inflated elsewhere. bind checks ten required children in constructor order. It returns a fully
 * populated binding or throws naming the first id it could not find, so callers never see a
 * partial set of views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * Fields mirror the constructor one to one and never change after bind returns.
 */
public final class GenerateBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * A Space is still a view with an id, so it is required and looked up like any visible child.
     */
    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Progress bar held alongside the submit button and input so callers can reach all three from
     * one binding.
     */
    @NonNull
    public final ProgressBar generateLoading;

    /**
     * The only editable view here, typed as AppCompatEditText.
     */
    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatImageView pasteButton;

    /**
     * Custom view type from the app's widget package; bind only checks that a view with this id
     * exists.
     */
    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView submitButton;

    @NonNull
    public final AppCompatTextView tips;

    @NonNull
    public final AppCompatTextView title;

    public GenerateBinding2(
            @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull Space bottomSpace, @NonNull ConstraintLayout container,
            @NonNull ProgressBar generateLoading, @NonNull AppCompatEditText input,
            @NonNull AppCompatImageView pasteButton, @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView tips,
            @NonNull AppCompatTextView title) {
        this.root = rootView;
        this.backButton = backButton;
        this.bottomSpace = bottomSpace;
        this.container = container;
        this.generateLoading = generateLoading;
        this.input = input;
        this.pasteButton = pasteButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.submitButton = submitButton;
        this.tips = tips;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GenerateBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving placement of the root to the caller.
        return GenerateBinding2.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static GenerateBinding2 inflateAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false gives the root layout params matched to that
        // parent. The explicit addView then attaches it, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.generate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenerateBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        // Execution leaves the block either by the return at its end, when all ten views exist, or
        // by a break, after which id names the failing lookup.
        missingId: {
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.bottomSpace;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.generateLoading;
            ProgressBar generateLoading = ViewBindings.findChildViewById(rootView, id);
            if (generateLoading == null) {
                break missingId;
            }
            id = R.id.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = R.id.pasteButton;
            AppCompatImageView pasteButton = ViewBindings.findChildViewById(rootView, id);
            if (pasteButton == null) {
                break missingId;
            }
            id = R.id.statusBarPlaceholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }
            id = R.id.submitButton;
            AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.tips;
            AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout root; another root type throws even with
            // every child present.
            return new GenerateBinding2((ConstraintLayout) rootView, backButton, bottomSpace,
                    container, generateLoading, input, pasteButton, statusBarPlaceholder,
                    submitButton, tips, title);
        }
        // For example, a layout missing input but having backButton through generateLoading stops
        // there, so pasteButton onward are not checked and the message names input's resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
