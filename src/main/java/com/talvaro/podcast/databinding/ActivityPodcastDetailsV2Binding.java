/*
 * Holds the views of the details screen. inflate builds activity_podcast_details_v2 and bind looks
 * up five children by id. The views found for knowledge_panel and subtitle_player go to
 * DetailsKnowledgePanelBinding.bind and DetailsSubtitlePlayerBinding.bind, and those results are
 * stored as nested bindings. Every lookup goes through find, which throws a NullPointerException
 * naming the first missing id, so no instance is built with a view absent.
 */
package com.talvaro.podcast.databinding;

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

/**
 * Binding of activity_podcast_details_v2.xml: the details screen with its subtitle player and
 * knowledge panel, both included layouts bound as nested bindings.
 */
public final class ActivityPodcastDetailsV2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AskQuestionView askQuestionView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final DetailsKnowledgePanelBinding knowledgePanel;
    @NonNull
    public final PodcastStatusView statusView;
    @NonNull
    public final DetailsSubtitlePlayerBinding subtitlePlayer;

    /**
     * Only bind calls this, passing views already checked non-null by find.
     */
    private ActivityPodcastDetailsV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull AskQuestionView askQuestionView, @NonNull AppCompatImageView backButton,
            @NonNull DetailsKnowledgePanelBinding knowledgePanel, @NonNull PodcastStatusView statusView,
            @NonNull DetailsSubtitlePlayerBinding subtitlePlayer) {
        this.rootView = rootView;
        this.askQuestionView = askQuestionView;
        this.backButton = backButton;
        this.knowledgePanel = knowledgePanel;
        this.statusView = statusView;
        this.subtitlePlayer = subtitlePlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPodcastDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout's own root, not parent. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_podcast_details_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPodcastDetailsV2Binding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right, so lookups run in the written order and
        // the first missing id is the one reported. For example, with back_button absent,
        // ask_question_view is found, the exception names back_button, and knowledge_panel is
        // never searched. Each nested bind call runs only after its container view was found.
        return new ActivityPodcastDetailsV2Binding((ConstraintLayout) rootView,
                find(rootView, R.id.ask_question_view), find(rootView, R.id.back_button),
                DetailsKnowledgePanelBinding.bind(find(rootView, R.id.knowledge_panel)),
                find(rootView, R.id.status_view),
                DetailsSubtitlePlayerBinding.bind(find(rootView, R.id.subtitle_player)));
    }

    /** The view with this id under rootView; a missing one fails as generated bindings do. */
    @NonNull
    static <T extends View> T find(@NonNull View rootView, int id) {
        // T is inferred from where the result is passed, and find itself checks no type, so a view
        // of the wrong class fails with ClassCastException at the caller.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
