/*
 * Holds typed references to the views of the knowledge panel layout so callers can reach them
 * without repeated lookups. The caller must already have the layout inflated or included, then
 * call bind with its top view. The private constructor casts that view to ConstraintLayout and
 * fills each public field by passing the root and one resource id to find, the helper statically
 * imported from ActivityPodcastDetailsV2Binding. Every field is final and set once, so a binding
 * stays tied to the view tree it was built from.
 */
package com.talvaro.podcast.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;
import com.talvaro.podcast.widget.CustomCoordinatorLayout;

import static com.talvaro.podcast.databinding.ActivityPodcastDetailsV2Binding.find;

/** Binding of details_knowledge_panel.xml: the knowledge cards bottom sheet and its input. */
public final class DetailsKnowledgePanelBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns the same object that was passed to
     * bind, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public field below is assigned once in the constructor, from the R.id entry whose
     * snake_case name matches the field name; for example, knowledgeRecyclerView comes from
     * R.id.knowledge_recycler_view.
     */
    @NonNull public final ConstraintLayout askQuestionLayout;
    @NonNull public final ConstraintLayout bottomLayout;
    @NonNull public final View bottomLayoutSpace;
    @NonNull public final Space bottomSpace;
    @NonNull public final AppCompatTextView emptyHintText;
    @NonNull public final ConstraintLayout errorLayout;
    @NonNull public final AppCompatTextView errorRetryBtn;
    @NonNull public final AppCompatImageView getAnswerButton;
    @NonNull public final ConstraintLayout inputLayout;
    @NonNull public final AppCompatImageView knowledgeBackButton;
    @NonNull public final ConstraintLayout knowledgeBottomSheet;
    @NonNull public final SwipeRefreshLayout knowledgeCardsSwipeRefreshLayout;
    @NonNull public final View knowledgeDragBar;
    @NonNull public final ConstraintLayout knowledgeInputContainer;
    @NonNull public final ProgressBar knowledgeLoadingView;
    @NonNull public final RecyclerView knowledgeRecyclerView;
    @NonNull public final CustomCoordinatorLayout knowledgeSheetLayout;
    @NonNull public final ConstraintLayout knowledgeStatusLayout;
    @NonNull public final AppCompatEditText msgEditText;
    @NonNull public final View sendMsgBg;
    @NonNull public final ConstraintLayout sendMsgLayout;
    @NonNull public final View topView;

    /**
     * Private, so bind is the only way to build the binding. Each find call looks up one id
     * against the same root, so the order of the calls does not change the result.
     */
    private DetailsKnowledgePanelBinding(@NonNull View root) {
        // Throws ClassCastException if the view given to bind is not a ConstraintLayout. bind must
        // therefore receive the layout's top view, not its parent or one of its children.
        rootView = (ConstraintLayout) root;
        askQuestionLayout = find(root, R.id.ask_question_layout);
        bottomLayout = find(root, R.id.bottom_layout);
        bottomLayoutSpace = find(root, R.id.bottom_layout_space);
        bottomSpace = find(root, R.id.bottom_space);
        emptyHintText = find(root, R.id.empty_hint_text);
        errorLayout = find(root, R.id.error_layout);
        errorRetryBtn = find(root, R.id.error_retry_btn);
        getAnswerButton = find(root, R.id.get_answer_button);
        inputLayout = find(root, R.id.input_layout);
        knowledgeBackButton = find(root, R.id.knowledge_back_button);
        knowledgeBottomSheet = find(root, R.id.knowledge_bottom_sheet);
        knowledgeCardsSwipeRefreshLayout = find(root, R.id.knowledge_cards_swipe_refresh_layout);
        knowledgeDragBar = find(root, R.id.knowledge_drag_bar);
        knowledgeInputContainer = find(root, R.id.knowledge_input_container);
        knowledgeLoadingView = find(root, R.id.knowledge_loading_view);
        knowledgeRecyclerView = find(root, R.id.knowledge_recycler_view);
        knowledgeSheetLayout = find(root, R.id.knowledge_sheet_layout);
        knowledgeStatusLayout = find(root, R.id.knowledge_status_layout);
        msgEditText = find(root, R.id.msg_edit_text);
        sendMsgBg = find(root, R.id.send_msg_bg);
        sendMsgLayout = find(root, R.id.send_msg_layout);
        topView = find(root, R.id.top_view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a new binding on every call. Two calls on the same root give two objects that point
     * at the same views.
     */
    @NonNull
    public static DetailsKnowledgePanelBinding bind(@NonNull View rootView) {
        return new DetailsKnowledgePanelBinding(rootView);
    }
}
