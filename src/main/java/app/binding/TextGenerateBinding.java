/*
 * Holds typed references to every required view of the text_generate layout. This includes input
 * and result views, several image views, a progress bar, and two ConstraintLayout helpers, a Group
 * and a Guideline. inflate builds the tree and passes the root to bind. bind looks up all
 * twenty-two children in a fixed order and stops at the first one absent, throwing a
 * NullPointerException with its resource name. When every lookup succeeds, bind passes the views
 * to the constructor, which stores them in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;
import com.talvaro.podcast.widget.TypewriterView;

public final class TextGenerateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView deleteButton;

    @NonNull
    public final AppCompatTextView generateButton;

    @NonNull
    public final ProgressBar generateLoading;

    /**
     * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
     * references as a set. Here it is looked up and required like any other child view.
     */
    @NonNull
    public final Group groupResult;

    /**
     * A Guideline is a positioning helper that is not drawn. bind still treats its absence as an
     * error, so removing it from the layout breaks binding.
     */
    @NonNull
    public final Guideline guideCenter;

    @NonNull
    public final AppCompatImageView iconInputAvatar;

    @NonNull
    public final AppCompatImageView iconLeftTop;

    @NonNull
    public final AppCompatImageView iconResultAvatar;

    @NonNull
    public final AppCompatImageView iconRightBottom;

    @NonNull
    public final AppCompatImageView iconRightTop;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatTextView inputLengthTips;

    @NonNull
    public final AppCompatTextView inputTitle;

    @NonNull
    public final AppCompatImageView pasteButton;

    @NonNull
    public final TypewriterView resultText;

    @NonNull
    public final ScrollView resultTextContainer;

    @NonNull
    public final AppCompatTextView resultTitle;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView submitButton;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Takes twenty-three views in the same order bind passes them. Several neighbouring parameters
     * share a type, such as the four icon image views, so swapping them would compile but bind the
     * wrong views.
     */
    public TextGenerateBinding(@NonNull ConstraintLayout root,
                                @NonNull AppCompatImageView backButton,
                                @NonNull ConstraintLayout container,
                                @NonNull AppCompatImageView deleteButton,
                                @NonNull AppCompatTextView generateButton,
                                @NonNull ProgressBar generateLoading, @NonNull Group groupResult,
                                @NonNull Guideline guideCenter,
                                @NonNull AppCompatImageView iconInputAvatar,
                                @NonNull AppCompatImageView iconLeftTop,
                                @NonNull AppCompatImageView iconResultAvatar,
                                @NonNull AppCompatImageView iconRightBottom,
                                @NonNull AppCompatImageView iconRightTop,
                                @NonNull AppCompatEditText input,
                                @NonNull AppCompatTextView inputLengthTips,
                                @NonNull AppCompatTextView inputTitle,
                                @NonNull AppCompatImageView pasteButton,
                                @NonNull TypewriterView resultText,
                                @NonNull ScrollView resultTextContainer,
                                @NonNull AppCompatTextView resultTitle,
                                @NonNull StatusBarPlaceholder statusBarPlaceholder,
                                @NonNull AppCompatTextView submitButton,
                                @NonNull AppCompatTextView title) {
        this.root = root;
        this.backButton = backButton;
        this.container = container;
        this.deleteButton = deleteButton;
        this.generateButton = generateButton;
        this.generateLoading = generateLoading;
        this.groupResult = groupResult;
        this.guideCenter = guideCenter;
        this.iconInputAvatar = iconInputAvatar;
        this.iconLeftTop = iconLeftTop;
        this.iconResultAvatar = iconResultAvatar;
        this.iconRightBottom = iconRightBottom;
        this.iconRightTop = iconRightTop;
        this.input = input;
        this.inputLengthTips = inputLengthTips;
        this.inputTitle = inputTitle;
        this.pasteButton = pasteButton;
        this.resultText = resultText;
        this.resultTextContainer = resultTextContainer;
        this.resultTitle = resultTitle;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.submitButton = submitButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextGenerateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only provides layout params because the inflater is told not to attach. When
     * attachToParent is true, the parent must be non-null for addView.
     */
    @NonNull
    public static TextGenerateBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_generate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextGenerateBinding bind(@NonNull View rootView) {
        int id;
        // All twenty-two lookups sit inside this labeled block, and any null breaks straight to
        // the error below. Later lookups are skipped, so a layout lacking both input and title
        // reports input, because it is checked first.
        missingId: {
            // id is reassigned before every lookup, so after a break it always holds the id of the
            // view that was not found.
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.delete_button;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.generate_button;
            AppCompatTextView generateButton = ViewBindings.findChildViewById(rootView, id);
            if (generateButton == null) {
                break missingId;
            }

            id = R.id.generate_loading;
            ProgressBar generateLoading = ViewBindings.findChildViewById(rootView, id);
            if (generateLoading == null) {
                break missingId;
            }

            id = R.id.group_result;
            // Group is a View subclass, which is why findChildViewById can return it like an
            // ordinary widget.
            Group groupResult = ViewBindings.findChildViewById(rootView, id);
            if (groupResult == null) {
                break missingId;
            }

            id = R.id.guide_center;
            Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
            if (guideCenter == null) {
                break missingId;
            }

            id = R.id.icon_input_avatar;
            AppCompatImageView iconInputAvatar = ViewBindings.findChildViewById(rootView, id);
            if (iconInputAvatar == null) {
                break missingId;
            }

            id = R.id.icon_left_top;
            AppCompatImageView iconLeftTop = ViewBindings.findChildViewById(rootView, id);
            if (iconLeftTop == null) {
                break missingId;
            }

            id = R.id.icon_result_avatar;
            AppCompatImageView iconResultAvatar = ViewBindings.findChildViewById(rootView, id);
            if (iconResultAvatar == null) {
                break missingId;
            }

            id = R.id.icon_right_bottom;
            AppCompatImageView iconRightBottom = ViewBindings.findChildViewById(rootView, id);
            if (iconRightBottom == null) {
                break missingId;
            }

            id = R.id.icon_right_top;
            AppCompatImageView iconRightTop = ViewBindings.findChildViewById(rootView, id);
            if (iconRightTop == null) {
                break missingId;
            }

            // The assignment relies on the view with id input being an AppCompatEditText. A view
            // of another class under this id fails with ClassCastException, not the missing-view
            // message.
            id = R.id.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.input_length_tips;
            AppCompatTextView inputLengthTips = ViewBindings.findChildViewById(rootView, id);
            if (inputLengthTips == null) {
                break missingId;
            }

            id = R.id.input_title;
            AppCompatTextView inputTitle = ViewBindings.findChildViewById(rootView, id);
            if (inputTitle == null) {
                break missingId;
            }

            id = R.id.paste_button;
            AppCompatImageView pasteButton = ViewBindings.findChildViewById(rootView, id);
            if (pasteButton == null) {
                break missingId;
            }

            id = R.id.result_text;
            // The generic lookup is typed to TypewriterView, so the layout must declare that exact
            // class, or a subclass of it, for this id.
            TypewriterView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            id = R.id.result_text_container;
            ScrollView resultTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultTextContainer == null) {
                break missingId;
            }

            id = R.id.result_title;
            AppCompatTextView resultTitle = ViewBindings.findChildViewById(rootView, id);
            if (resultTitle == null) {
                break missingId;
            }

            // The same status_bar_placeholder id appears in other layouts. Lookups start from this
            // rootView, so only a view within this tree is bound.
            id = R.id.status_bar_placeholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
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

            // Runs only after every lookup succeeded. The cast requires a ConstraintLayout root,
            // and the argument order must match the constructor's parameters one for one.
            return new TextGenerateBinding((ConstraintLayout) rootView, backButton, container,
                    deleteButton, generateButton, generateLoading, groupResult, guideCenter,
                    iconInputAvatar, iconLeftTop, iconResultAvatar, iconRightBottom, iconRightTop,
                    input, inputLengthTips, inputTitle, pasteButton, resultText, resultTextContainer,
                    resultTitle, statusBarPlaceholder, submitButton, title);
        }
        // Converts the last attempted id into its resource name. For example, a missing
        // result_text_container yields a message ending with that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
