/*
 * Restores the seek bar and progress for a feed item from the TTS read index, and sets the feed id
 * to the paragraph group whose inclusive start–end range contains that index, or null if none
 * does.
 */
package com.talvaro.podcast.ui.details

import app.binding.PodcastPlayerBinding
import app.feed.FeedMusic
import com.talvaro.podcast.markdownreader.MarkdownReaderDatabase
import com.talvaro.podcast.tts.TtsController

/**
 * syncReaderProgress 同步阅读的进度
 */
internal suspend fun ReaderDetailsActivity.syncReaderProgress(
    music: FeedMusic,
    binding: PodcastPlayerBinding
) {
    val readIndex = TtsController.readBookIndex(music)
    val paragraphGroups = MarkdownReaderDatabase.paragraphGroupDao.getAllByFeedId(music.taskId)
    val existingGroup = paragraphGroups.firstOrNull { group ->
        readIndex <= group.endIndex && group.startIndex <= readIndex
    }
    setFeedId(existingGroup?.idValue)
    // With no groups stored, the bar max falls back to 100.
    val maxLength = paragraphGroups.lastOrNull()?.allLength ?: 100L
    binding.seekBar.max = maxLength.toInt()
    binding.seekBar.progress = readIndex.toInt()
    updateProgress(readIndex, maxLength)
}
