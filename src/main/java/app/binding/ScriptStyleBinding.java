/*
 * Gives typed access to the script style layout: a ConstraintLayout root and sixteen required
 * child views. inflate builds the layout, adds it to the parent if asked, and passes the root to
 * bind. bind looks up each child by id in alphabetical order and builds the holder only when every
 * lookup succeeds. The first null lookup ends binding with a NullPointerException naming that id,
 * so callers either get a fully populated binding or no binding at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * The fields are final and set only by the constructor. After bind returns, every reference stays
 * fixed to the views found at bind time.
 */
public final class ScriptStyleBinding implements ViewBinding {

    /**
     * This is the same object that getRoot returns; bind gets it by casting the view it was given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView iconUpload;

    @NonNull
    public final LinearLayoutCompat scriptContainer;

    @NonNull
    public final AppCompatTextView scriptTitle;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView styleContentDescription;

    @NonNull
    public final AppCompatTextView styleContentTitle;

    @NonNull
    public final AppCompatTextView styleDescription;

    @NonNull
    public final AppCompatTextView styleTitle;

    /**
     * This field is typed as plain View, so only View methods can be used on it without a cast.
     */
    @NonNull
    public final View submitButton;

    @NonNull
    public final AppCompatTextView submitText;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView txtScriptButton;

    @NonNull
    public final AppCompatTextView xlsxScriptButton;

    /**
     * bind calls this constructor only after all sixteen lookups have returned views. The NonNull
     * annotations are not enforced at runtime, so code that constructs a binding directly must
     * pass real views itself.
     */
    public ScriptStyleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
                               @NonNull ConstraintLayout container, @NonNull AppCompatImageView icon,
                               @NonNull AppCompatImageView iconUpload, @NonNull LinearLayoutCompat scriptContainer,
                               @NonNull AppCompatTextView scriptTitle, @NonNull StatusBarPlaceholder statusBarPlaceholder,
                               @NonNull AppCompatTextView styleContentDescription, @NonNull AppCompatTextView styleContentTitle,
                               @NonNull AppCompatTextView styleDescription, @NonNull AppCompatTextView styleTitle,
                               @NonNull View submitButton, @NonNull AppCompatTextView submitText,
                               @NonNull AppCompatTextView title, @NonNull AppCompatTextView txtScriptButton,
                               @NonNull AppCompatTextView xlsxScriptButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.container = container;
        this.icon = icon;
        this.iconUpload = iconUpload;
        this.scriptContainer = scriptContainer;
        this.scriptTitle = scriptTitle;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.styleContentDescription = styleContentDescription;
        this.styleContentTitle = styleContentTitle;
        this.styleDescription = styleDescription;
        this.styleTitle = styleTitle;
        this.submitButton = submitButton;
        this.submitText = submitText;
        this.title = title;
        this.txtScriptButton = txtScriptButton;
        this.xlsxScriptButton = xlsxScriptButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScriptStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the inflater has no parent to build
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScriptStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is given with attachToRoot false so the inflater can build layout params from
        // it. When attachToParent is true, parent must not be null, because addView is then called
        // on it.
        View root = inflater.inflate(R.layout.script_style, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs. If a required child is missing, the root
            // stays in parent while the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScriptStyleBinding bind(@NonNull View rootView) {
        // id lives outside the labelled block so that, after any break, it still holds the id
        // whose lookup failed.
        int id;
        // Left early with the id of the first required view that is missing.
        missingId:
        {
            // The lookups follow alphabetical order of id name. If back_button and title are both
            // absent, the error names back_button because it is checked first.
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.container;
            // The lookup searches only below rootView, so a view with id container must be a
            // descendant of the root; the root itself is never matched.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_upload;
            AppCompatImageView iconUpload = ViewBindings.findChildViewById(rootView, id);
            if (iconUpload == null) {
                break missingId;
            }

            id = R.id.script_container;
            LinearLayoutCompat scriptContainer = ViewBindings.findChildViewById(rootView, id);
            if (scriptContainer == null) {
                break missingId;
            }

            id = R.id.script_title;
            AppCompatTextView scriptTitle = ViewBindings.findChildViewById(rootView, id);
            if (scriptTitle == null) {
                break missingId;
            }

            id = R.id.status_bar_placeholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }

            id = R.id.style_content_description;
            AppCompatTextView styleContentDescription = ViewBindings.findChildViewById(rootView, id);
            if (styleContentDescription == null) {
                break missingId;
            }

            id = R.id.style_content_title;
            AppCompatTextView styleContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (styleContentTitle == null) {
                break missingId;
            }

            id = R.id.style_description;
            AppCompatTextView styleDescription = ViewBindings.findChildViewById(rootView, id);
            if (styleDescription == null) {
                break missingId;
            }

            id = R.id.style_title;
            AppCompatTextView styleTitle = ViewBindings.findChildViewById(rootView, id);
            if (styleTitle == null) {
                break missingId;
            }

            id = R.id.submit_button;
            // This lookup is typed as plain View, so any view class carrying submit_button
            // satisfies it.
            View submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.submit_text;
            AppCompatTextView submitText = ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txt_script_button;
            AppCompatTextView txtScriptButton = ViewBindings.findChildViewById(rootView, id);
            if (txtScriptButton == null) {
                break missingId;
            }

            id = R.id.xlsx_script_button;
            AppCompatTextView xlsxScriptButton = ViewBindings.findChildViewById(rootView, id);
            if (xlsxScriptButton == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. Nine parameters are
            // AppCompatTextView, so argument order must match the constructor exactly: swapping
            // title and scriptTitle, for example, would compile but bind each field to the other
            // view.
            return new ScriptStyleBinding((ConstraintLayout) rootView, backButton, container, icon, iconUpload,
                    scriptContainer, scriptTitle, statusBarPlaceholder, styleContentDescription, styleContentTitle, styleDescription, styleTitle, submitButton, submitText, title, txtScriptButton, xlsxScriptButton);
        }
        // id holds the failing id, and getResourceName gives its package:type/entry form. For
        // example, a layout without xlsx_script_button fails only at this last lookup, and the
        // message ends with id/xlsx_script_button.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
