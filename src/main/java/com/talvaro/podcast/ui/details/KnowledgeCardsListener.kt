/*
 * Drives the knowledge card panel from KnowledgeBrainManager callbacks: a search state change
 * shows the card list and refreshes the adapter, streamed question events are forwarded to the
 * activity's knowledgeAdapter, and error or completion callbacks update the recommend button. The
 * adapter and the auto-scroll flag live on ReaderDetailsActivity, so this listener only translates
 * events into adapter calls and view visibility. On error, the status layout replaces the list
 * only when the adapter is left with no items.
 */
package com.talvaro.podcast.ui.details

import android.view.View
import app.binding.PodcastPlayerBinding
import app.model.KnowledgeQuestion
import app.model.QuestionAllMessage
import app.model.QuestionBegin
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionStreamMessage
import podcast.knowledge.KnowledgeBrainManager

internal class KnowledgeCardsListener(
    private val binding: PodcastPlayerBinding,
    private val activity: ReaderDetailsActivity
) : KnowledgeBrainManager.KnowledgeBrainListener {
    /**
     * The flag is ignored: either value shows the list and hides the status layout; the refresh is
     * posted to run later on the list view's message queue.
     */
    override fun onSearchStateChanged(searching: Boolean) {
        binding.knowledgeBrainView.knowledgeCardsSwipeRefreshLayout.visibility = View.VISIBLE
        binding.knowledgeBrainView.knowledgeStatusLayout.visibility = View.GONE
        binding.knowledgeBrainView.knowledgeCardsRecyclerView.post {
            activity.knowledgeAdapter.refresh()
        }
    }

    /**
     * Null text or ids become empty strings; unrecognised question types are ignored.
     */
    override fun onResultUpdated(question: KnowledgeQuestion) {
        when (question) {
            is QuestionBegin -> {
                activity.knowledgeAdapter.beginQuestion(question.messageIdValue.orEmpty())
            }

            is QuestionStreamMessage -> {
                activity.knowledgeAdapter.appendStreamText(question.text.orEmpty())
                if (activity.shouldAutoScroll) {
                    // Follow the newest item only while shouldAutoScroll is set.
                    binding.knowledgeBrainView.knowledgeCardsRecyclerView.scrollToPosition(activity.knowledgeAdapter.itemCount - 1)
                }
            }

            is QuestionAllMessage -> {
                activity.knowledgeAdapter.appendAllMessage(question.messageValue.orEmpty())
                if (activity.shouldAutoScroll) {
                    binding.knowledgeBrainView.knowledgeCardsRecyclerView.scrollToPosition(activity.knowledgeAdapter.itemCount - 1)
                }
            }

            is QuestionEnd -> {
                activity.knowledgeAdapter.endQuestion()
            }

            is QuestionError -> {
                activity.knowledgeAdapter.showError(question.detail.orEmpty())
            }

            else -> Unit
        }
    }

    override fun onSearchError(hasResult: Boolean) {
        activity.knowledgeAdapter.resetSearch()
        if (hasResult) {
            binding.knowledgeBrainView.recommendButton.isEnabled =
                KnowledgeBrainManager.hasRecommend()
        }
        if (activity.knowledgeAdapter.itemCount <= 0) {
            binding.knowledgeBrainView.knowledgeCardsSwipeRefreshLayout.visibility = View.GONE
            binding.knowledgeBrainView.knowledgeStatusLayout.visibility = View.VISIBLE
        }
    }

    override fun onSearchCompleted(changed: Boolean) {
        if (changed) {
            binding.knowledgeBrainView.recommendButton.isEnabled =
                KnowledgeBrainManager.hasRecommend()
        }
    }
}
