package com.talvaro.podcast.media

import android.annotation.SuppressLint
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import app.koin.application

/**
 * The player behind the podcast session: audio is read through the media cache under the item's
 * media id (the task id), the same key downloads use, and cache progress goes to [listener].
 */
@SuppressLint("UnsafeOptInUsageError")
internal class PodcastPlayer(listener: ExoCacheWrapper.Listener) {
    // The cache factory's argument is also its network time-out in seconds.
    private val sourceFactory = DefaultMediaSourceFactory(ExoCacheWrapper.createCacheFactory(60))

    /**
     * The true flag hands audio focus to ExoPlayer; noisy handling pauses playback when audio
     * output is unplugged.
     */
    val player: ExoPlayer = ExoPlayer.Builder(application)
        .setMediaSourceFactory(object : MediaSource.Factory by sourceFactory {
            // Keying the cache by media id instead of URL lets a download stored under the task id
            // play from the cache whatever URL the item carries.
            override fun createMediaSource(mediaItem: MediaItem): MediaSource =
                sourceFactory.createMediaSource(mediaItem.buildUpon().setCustomCacheKey(mediaItem.mediaId).build())
        })
        .setAudioAttributes(AudioAttributes.DEFAULT, true)
        .setHandleAudioBecomingNoisy(true)
        .build()

    init {
        ExoCacheWrapper.addListener(listener)
    }
}
