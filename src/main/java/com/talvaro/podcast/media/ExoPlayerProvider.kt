package com.talvaro.podcast.media

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.koin.getApplication

/**
 * A player of its own for short samples (e.g. voice previews), apart from the podcast player:
 * made on first use and set up by [setup], freed by [release].
 */
class ExoPlayerProvider @JvmOverloads constructor(
    private val setup: (Player) -> Unit,
    private val context: Context = getApplication(),
) {
    private var player: ExoPlayer? = null

    /**
     * setup runs once per player built; after release the next call builds and sets up a fresh
     * player.
     */
    fun getPlayer(): Player = player ?: ExoPlayer.Builder(context).build().also {
        player = it
        setup(it)
    }

    fun release() {
        player?.release()
        player = null
    }
}
