package adapter;

import androidx.annotation.NonNull;

import app.model.BrainResult;

/**
 * What the knowledge-card holders tell their list (KnowledgeCardAdapter): AnswerHolder, the user's
 * cards (Callback), and RecommendedWordsHolder, the podcast's words (CallbackEvent).
 */
public interface KnowledgeAdapter {

    /** What the user's cards ask of the screen. */
    interface Callback {
        void onRetry(@NonNull BrainResult bean);

        void onReport();

        /**
         * [position] is the adapter position and counts the top group when it is shown.
         */
        void onDelete(int position, @NonNull BrainResult bean);
    }

    /** What the row of the podcast's words tells the screen. */
    interface CallbackEvent {
        void onUnreadWordClicked();
    }
}
