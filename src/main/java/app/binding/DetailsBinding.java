/*
 * Holds typed references to the views of the details layout, so callers reach them as fields
 * instead of by repeated id lookups. Either inflate overload creates the layout and passes its
 * root to bind. bind finds each required child by id and throws a NullPointerException naming the
 * first one missing. It also wraps the two included sub-layouts in their own bindings before
 * building the instance. Every field is final and set once in the constructor, so a binding stays
 * tied to the root it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.widget.AskQuestionView;
import com.talvaro.podcast.ui.details.widget.PodcastStatusView;
import com.talvaro.podcast.widget.StatusBarPlaceholder;

/**
 * The details page binding.
 */
public final class DetailsBinding implements ViewBinding {
    /**
     * Same object bind received, cast to ConstraintLayout; a root of any other class makes bind
     * throw ClassCastException at the final cast.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AskQuestionView askQuestionView;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * Holds a nested binding built from the view with id knowledge_brain_view, not that view
     * itself, so its children are reached through this object.
     */
    @NonNull
    public final KnowledgeChatBinding knowledgeBrainView;

    @NonNull
    public final StatusBarPlaceholder statusBarPlaceholder;

    @NonNull
    public final PodcastStatusView statusView;

    /**
     * Like knowledgeBrainView, this is a nested binding over the view with id subtitle_view.
     */
    @NonNull
    public final SubtitlePanelBinding subtitleView;

    public DetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AskQuestionView askQuestionView, @NonNull AppCompatImageView backButton,
            @NonNull KnowledgeChatBinding knowledgeBrainView,
            @NonNull StatusBarPlaceholder statusBarPlaceholder,
            @NonNull PodcastStatusView statusView, @NonNull SubtitlePanelBinding subtitleView) {
        this.rootView = rootView;
        this.askQuestionView = askQuestionView;
        this.backButton = backButton;
        this.knowledgeBrainView = knowledgeBrainView;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.statusView = statusView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the root gets no layout params from a parent and
        // stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the parent supply layout params. Attaching
        // is done separately below, so root rather than parent is what bind receives. A true
        // attachToParent with a null parent throws at addView.
        final View root = inflater.inflate(R.layout.details, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        final int id_askQuestionView = R.id.ask_question_view;
        // findChildViewById returns null when no descendant carries the id, which is handled just
        // below. If the view under that id is of another class, the implicit cast on assignment
        // throws ClassCastException.
        final AskQuestionView askQuestionView = ViewBindings.findChildViewById(rootView, id_askQuestionView);
        if (askQuestionView == null) {
            // Checks run in field order and stop at the first failure, so the message names only
            // the first missing id, as a full resource name in package:type/entry form.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_askQuestionView)));
        }
        final int id_backButton = R.id.back_button;
        final AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id_backButton);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_backButton)));
        }
        final int id_knowledgeBrainView = R.id.knowledge_brain_view;
        final View knowledgeView = ViewBindings.findChildViewById(rootView, id_knowledgeBrainView);
        if (knowledgeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_knowledgeBrainView)));
        }
        // The included view is only checked for presence here; finding its own children is left to
        // KnowledgeChatBinding.bind, whose result becomes the field.
        final KnowledgeChatBinding knowledgeBrainView = KnowledgeChatBinding.bind(knowledgeView);
        final int id_statusBarPlaceholder = R.id.status_bar_placeholder;
        final StatusBarPlaceholder statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id_statusBarPlaceholder);
        if (statusBarPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusBarPlaceholder)));
        }
        final int id_statusView = R.id.status_view;
        final PodcastStatusView statusView = ViewBindings.findChildViewById(rootView, id_statusView);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_statusView)));
        }
        final int id_subtitleView = R.id.subtitle_view;
        final View subtitleView = ViewBindings.findChildViewById(rootView, id_subtitleView);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_subtitleView)));
        }
        final SubtitlePanelBinding subtitlePanel = SubtitlePanelBinding.bind(subtitleView);

        // Reached only when all six lookups succeeded.
        return new DetailsBinding((ConstraintLayout) rootView, askQuestionView, backButton,
                knowledgeBrainView, statusBarPlaceholder, statusView, subtitlePanel);
    }
}
