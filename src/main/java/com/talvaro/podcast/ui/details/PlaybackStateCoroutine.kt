/*
 * Applies one TTS play position to the reader when the current feed is owned by the current user:
 * it marks the activity as following TTS, updates player state and the progress bar, and marks the
 * spoken segment. If the segment's paragraph can't be located in a ready, non-empty adapter and no
 * paragraph jump is pending, it jumps back to the current feed.
 */
package com.talvaro.podcast.ui.details

import androidx.recyclerview.widget.RecyclerView
import app.binding.PodcastPlayerBinding
import app.log.Logger
import app.playback.PlaybackUtilsKt.isOwnedByCurrentUser
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.tts.TtsPlayPosition

/**
 * 获取播放进度
 */
internal suspend fun ReaderDetailsActivity.collectPlaybackState(
    position: TtsPlayPosition,
    binding: PodcastPlayerBinding,
) {
    if (!isOwnedByCurrentUser(currentFeed)) {
        return
    }
    ttsFollowing = true
    setPlaybackState(TtsController.playerStateData.value)
    updateProgress(position.readerProgressIndex, position.allLength)
    binding.seekBar.progress = position.readerProgressIndex.toInt()
    // With no span, the elvis branch clears the current segment.
    position.updateSpan?.also { span ->
        val readerSegment = span.readerSegment
        val startIndex = span.startIndex
        val endIndex = span.endIndex
        val content = span.content
        val progress = span.progress
        setCurrentSegment(readerSegment)
        setFeedId(readerSegment.fileChunkId)
        val position = readerAdapter.locateParagraph(
            readerSegment.paragraphId,
            startIndex,
            endIndex,
            content,
            progress
        )
        if (position == RecyclerView.NO_POSITION && pendingParagraph == null && readerAdapter.itemCount > 0 && readerAdapter.isReady()) {
            Logger.i("not found paragraph id:" + readerSegment.paragraphId)
            jumpToFeed(currentFeedId)
        }
    } ?: setCurrentSegment(null)
}
