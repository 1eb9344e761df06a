package chat

import app.model.BrainResult
import app.model.KnowledgeQuestion
import podcast.knowledge.KnowledgeBrainManager

/**
 * The details screen's side of the knowledge chat: questions typed, picked from the podcast's
 * preset questions or sent again go to [KnowledgeBrainManager], whose streamed answer fills the
 * card being answered (the last card of the list passed to [ask]).
 */
object KnowledgeChatManager {

    interface Callback {
        /** The answer of [card] changed. */
        fun onCardChanged(card: BrainResult)

        /** The answer stream ended, done or failed. */
        fun onFinished()
    }

    /**
     * Only one card is answered at a time. It is null when none is being answered.
     */
    private var answering: BrainResult? = null

    fun bind(taskId: String, callback: Callback) {
        KnowledgeBrainManager.start(taskId, object : KnowledgeBrainManager.KnowledgeBrainListener {
            override fun onSearchStateChanged(isRecommend: Boolean) {}

            override fun onResultUpdated(result: KnowledgeQuestion) {
                // The result itself is not passed on. The callback gets the card being answered,
                // and nothing when there is none.
                answering?.let(callback::onCardChanged)
            }

            override fun onSearchError(isRecommend: Boolean) {
                answering?.chatStatus = BrainResult.CHAT_STATUS_DONE
                answering = null
                callback.onFinished()
            }

            override fun onSearchCompleted(isRecommend: Boolean) {
                // Answered, the card is back at rest (0); 2 is left for an answer that failed.
                answering?.chatStatus = BrainResult.CHAT_STATUS_INITIAL
                answering = null
                callback.onFinished()
            }
        })
    }

    fun isAnswering(): Boolean = KnowledgeBrainManager.searching

    fun setPresetQuestions(questions: List<String>) = KnowledgeBrainManager.setRecommendList(questions)

    /** Moves the preset cursor past the presets that [cards] already answer. */
    fun syncPresetQuestions(cards: List<BrainResult>, presets: List<String>) =
        KnowledgeBrainManager.updateRecommendIndex(cards, presets)

    fun hasPresetQuestion(): Boolean = KnowledgeBrainManager.hasRecommend()

    /**
     * Empty when no preset question is left.
     */
    fun nextPresetQuestion(): String = KnowledgeBrainManager.currentRecommend ?: ""

    /** Asks the next preset question; its card is the last of [cards]. */
    fun askPreset(cards: List<Any>) = ask(true, nextPresetQuestion(), cards)

    /** Asks [query]; the answer goes into the last card of [cards]. */
    fun ask(isPreset: Boolean, query: String?, cards: List<Any>) {
        // With an empty list or a last card that is not a BrainResult, no card is marked, but the
        // question is still sent.
        answering = cards.lastOrNull() as? BrainResult
        answering?.chatStatus = BrainResult.CHAT_STATUS_ACTIVE
        // The answer's index is the last card's. For an empty list it is -1.
        KnowledgeBrainManager.searchChat(isPreset, query, cards.size - 1)
    }

    fun release() {
        // The card is dropped first, so any later callback finds no card to change.
        answering = null
        KnowledgeBrainManager.release()
    }
}
