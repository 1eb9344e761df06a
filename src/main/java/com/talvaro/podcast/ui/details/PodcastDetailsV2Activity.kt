package com.talvaro.podcast.ui.details

import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talvaro.podcast.media.PodcastController
import com.talvaro.viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import adapter.KnowledgeAdapter
import app.binding.DetailsBinding
import dimens.dpToPxInt
import app.feed.FeedMusic
import podcast.knowledge.KnowledgeBrainManager
import logging.Logger
import app.model.KnowledgeQuestion
import app.model.QuestionAllMessage
import app.model.QuestionBegin
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionStreamMessage
import playback.isOwnedByCurrentUser
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.clipboard.TimeUtils

/**
 * Podcastè¯¦æƒ…é¡µ
 */
internal class PodcastDetailsV2Activity : BasePlayHistoryActivity() {

    private val binding by viewBinding(DetailsBinding::bind)

    private var _knowledgeListener: KnowledgeBrainManager.KnowledgeBrainListener? = null

    private var currentFeed: FeedMusic? = null

    // Keeps the newest card in view while an answer is streamed in
    private var isAutoScrollEnabled: Boolean = true

    override fun initContentViews() {
        setContentView(R.layout.dlg_bottom_details_brain_v2)
    }

    override suspend fun bufferProgressUpdate(buffering: PlayBuffering) {
        val percent = buffering.percent
        val feed = currentFeed ?: return
        if (!isOwnedByCurrentUser(feed)) return
        // percent is taken as a 0..1 fraction of the duration, so 0.25 of a 200000 duration sets
        // secondaryProgress to 50000.
        val secondaryProgress = (percent * feed.duration).toInt()
        binding.subtitleView.seekBar.secondaryProgress = secondaryProgress
    }

    override suspend fun playbackProgressUpdate(position: PlayPosition) {
        val (mediaId, duration, progress) = position
        val feed = currentFeed ?: return
        // Updates for another media id, for a feed the current user does not own, or while the
        // user drags the seek bar are dropped, so the bar never jumps under the finger.
        if (feed.mediaId == mediaId && isOwnedByCurrentUser(feed) && !PodcastController.isDragging()) {
            binding.subtitleView.seekBar.progress = progress.toInt()
            binding.subtitleView.positionView.text = TimeUtils.formatDuration(progress)
            updateProgress(feed, progress)
        }
    }

    override fun initFragment() {
        true.apply {
            val recyclerView = binding.knowledgeBrainView.recyclerView
            val adapter = KnowledgeAdapter(this@PodcastDetailsV2Activity, recyclerView)
            recyclerView.apply {
                setHasFixedSize(true)
                this.adapter = adapter
                addItemDecoration(SpacingItemDecoration())
            }
            // Posting the reload waits until the RecyclerView has been attached and laid out with
            // its adapter.
            recyclerView.post { adapter.reload() }
            // The listener is kept so it can be unregistered later; it holds the activity and
            // binding while registered.
            _knowledgeListener = KnowledgeListener(binding, this@PodcastDetailsV2Activity)
                .also(KnowledgeBrainManager::registerListener)
        }

        true.apply {
            val bottomSheetBehavior = BottomSheetBehavior.from(binding.detailsContainer)
            val sheetCallback = BottomSheetStateListener(binding)
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
        }
    }

    private fun updateProgress(feed: FeedMusic, position: Long, report: Boolean = true) {
        if (!report) return
        // A completed feed is never reported again, and a null isCompleted counts as not
        // completed.
        if (feed.isCompleted == true) return
        // The last item bypasses reportProgressTask and sends an event directly, so history
        // records are not attached to it.
        if (feed.isLastItem) {
            val max = feed.duration
            // Removing the pending task first means bursts of position updates collapse into one
            // report, sent once updates pause.
            handler.removeCallbacks(reportProgressTask)
            handler.postDelayed({
                ActivityTaskEvent.ofPlayerProgress(
                    duration = max,
                    positionInMillis = position,
                    documentId = feed.documentId,
                    mediaId = feed.mediaId,
                    taskId = feed.taskId
                ).dispatchOnMain(lifecycleOwnerOf)
            }, 100)
        } else {
            handler.removeCallbacks(reportProgressTask)
            // Reported progress and duration are in whole seconds (position 65432 ms gives 65),
            // while position stays in milliseconds.
            val progress = position / 1000
            var max = Long.MAX_VALUE
            // A zero or negative duration leaves max at Long.MAX_VALUE so the reported progress
            // never reaches the end.
            if (feed.duration > 0) max = (feed.duration / 1000).toLong()

            reportProgressTask.setData(
                    progress = progress,
                    duration = max,
                    position = position,
                    documentId = feed.documentId,
                    mediaId = feed.mediaId,
                    taskId = feed.taskId,
                    readListRecords = onProvideAllFeedHistories
                 )
            // The 200 ms delay lets a newer position replace this one before it is sent.
            handler.postDelayed(reportProgressTask, 200)
        }
    }

    private class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        private val itemSpacing: Int = dpToPxInt(8f)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Only items after the first get top spacing, so the list starts flush and cards sit 8
            // dp apart.
            if (position > 0) outRect.top = itemSpacing
            else outRect.top = 0
        }
    }

    private class BottomSheetStateListener(val binding: DetailsBinding) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Logger.i("bottomSheetBehavior onStateChanged newState = $newState")
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // The knowledge view is hidden, but still takes its space, when the sheet
                // collapses; showing it again happens elsewhere.
                binding.knowledgeBrainView.root.isInvisible = true
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            Logger.i("bottomSheetBehavior onSlide slideOffset = $slideOffset")
        }
    }

    private class KnowledgeListener(val binding: DetailsBinding, val activity: PodcastDetailsV2Activity) : KnowledgeBrainManager.KnowledgeBrainListener {
        override fun onSearchStateChanged(searching: Boolean) {
            // Any change in search state brings back the card list and hides the status layout
            // before reloading.
            binding.knowledgeBrainView.knowledgeCardsSwipeRefreshLayout.isVisible = true
            binding.knowledgeBrainView.knowledgeStatusLayout.isVisible = false
            binding.knowledgeBrainView.recyclerView.post { reloadAdapter(activity) }
        }

        override fun onResultUpdated(question: KnowledgeQuestion) {
            when (question) {
                is QuestionBegin -> {
                    val adapter = activity.getCardAdapter()
                    // A missing message id becomes an empty string rather than skipping the begin
                    // call.
                    adapter.beginQuestion(question.messageIdValue.orEmpty())
                }
                is QuestionStreamMessage -> {
                    val adapter = activity.getCardAdapter()
                    adapter.appendStreamText(question.text.orEmpty())
                    if (activity.isAutoScrollEnabled) {
                        // Scrolling to the last item follows the text as it streams in, unless
                        // auto scroll has been turned off.
                        binding.knowledgeBrainView.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
                is QuestionAllMessage -> {
                    val adapter = activity.getCardAdapter()
                    adapter.appendMessage(question.messageValue.orEmpty())
                    if (activity.isAutoScrollEnabled) {
                        binding.knowledgeBrainView.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
                is QuestionEnd -> {
                    val adapter = activity.getCardAdapter()
                    adapter.endQuestion()
                }
                is QuestionError -> {
                    val adapter = activity.getCardAdapter()
                    adapter.showError(question.detail.orEmpty())
                }
            }
        }

        override fun onSearchError(recommendChanged: Boolean) {
            val adapter = activity.getCardAdapter()
            adapter.notifyItemsChanged()
            if (recommendChanged) {
                // Pull to refresh is only enabled while the manager has recommendations.
                binding.knowledgeBrainView.swipeRefreshLayout.isEnabled = KnowledgeBrainManager.hasRecommend
            }
            // Only when no cards remain after the error is the status layout shown in place of the
            // list.
            if (adapter.itemCount <= 0) {
                binding.knowledgeBrainView.knowledgeCardsSwipeRefreshLayout.isVisible = false
                binding.knowledgeBrainView.knowledgeStatusLayout.isVisible = true
            }
        }

        override fun onSearchCompleted(recommendChanged: Boolean) {
            if (recommendChanged) {
                binding.knowledgeBrainView.swipeRefreshLayout.isEnabled = KnowledgeBrainManager.hasRecommend
            }
        }

        companion object {
            fun reloadAdapter(activity: PodcastDetailsV2Activity) {
                val adapter = activity.getCardAdapter()
                adapter.reload()
            }
        }
    }

    private fun getCardAdapter(): KnowledgeAdapter {
        val recyclerView = binding.knowledgeBrainView.recyclerView
        // The cast assumes initFragment has installed a KnowledgeAdapter; calling this earlier
        // throws.
        return recyclerView.adapter as KnowledgeAdapter
    }

    // Expands the title when it does not fit on one line
    private class MultiLineCheckRunnable(private val view: View, private val binding: DetailsBinding) : Runnable {
        override fun run() {
            val layout = StaticLayout(
                binding.subtitleView.titleView.text,
                binding.subtitleView.titleView.paint,
                binding.root.width - dpToPxInt(80f),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
            val lines = layout.lineCount
            // A title that wraps beyond one line at that width is expanded; a single line leaves
            // it as it is.
            if (lines > 1) {
                binding.subtitleView.titleView.expand()
            }
        }
    }

    // Expands the title when it does not fit on one line, collapses it otherwise
    private class MultiLineToggleRunnable(private val view: View, private val binding: DetailsBinding) : Runnable {
        override fun run() {
            val layout = StaticLayout(
                binding.subtitleView.titleView.text,
                binding.subtitleView.titleView.paint,
                binding.root.width - dpToPxInt(80f),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
            val lines = layout.lineCount
            // Unlike the check runnable, this one also collapses a title that fits on one line.
            if (lines > 1) {
                binding.subtitleView.titleView.expand()
            } else {
                binding.subtitleView.titleView.collapse()
            }
        }
    }
}
