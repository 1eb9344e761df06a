/*
 * Holds typed references to the views of the article layout: back button, title, scrolling
 * content, download button and status bar placeholder. inflate, inflateAttach and bind all end in
 * bind, which looks up six required children in constructor order. It builds the binding only when
 * every child is found, and otherwise throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * Immutable once built: each field is final and set once from a view that bind found.
 */
public final class ArticleBinding implements ViewBinding {
    /**
     * Layout root, also returned by getRoot; bind casts the view it was given to fill this field.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final AppCompatTextView downloadButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final AppCompatTextView title;

    public ArticleBinding(
            @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull AppCompatTextView content, @NonNull AppCompatTextView downloadButton,
            @NonNull ScrollView scrollView, @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull AppCompatTextView title) {
        this.root = rootView;
        this.backButton = backButton;
        this.content = content;
        this.downloadButton = downloadButton;
        this.scrollView = scrollView;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the new root gets no parent layout params and is never attached.
        return ArticleBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ArticleBinding inflateAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed with attach false so the inflater can build layout params for it, while
        // attaching is left to the step below. When attachToParent is true, parent must be
        // non-null because addView is called on it directly.
        final View root = inflater.inflate(R.layout.article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block.
        int id;
        missingId: {
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.downloadButton;
            AppCompatTextView downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.statusBarPlaceholder;
            StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (statusBarPlaceholder == null) {
                break missingId;
            }
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout; any other root type throws
            // ClassCastException here even though every child was found.
            return new ArticleBinding((ConstraintLayout) rootView, backButton, content,
                    downloadButton, scrollView, statusBarPlaceholder, title);
        }
        // Reached only by a break, so id still holds the lookup that returned null. If backButton
        // and content are found but downloadButton is not, the message names downloadButton's
        // resource, and scrollView, statusBarPlaceholder and title are never looked up.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
