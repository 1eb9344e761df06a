package com.talvaro.podcast.media

import com.talvaro.podcast.tts.TtsController

/**
 * Keeps one sound at a time: a screen that plays or records audio of its own (voice samples,
 * recordings) first pauses the app's podcast and read-aloud playback here.
 */
object MediaPlayerManager {
    /**
     * Called before other audio starts; both players are paused, neither is released here.
     */
    fun pauseAll() {
        PodcastController.pause()
        TtsController.pause()
    }

    /** A player outside the playback service (e.g. a clone sample) has started. */
    fun onExternalPlaybackStarted() = pauseAll()
}
