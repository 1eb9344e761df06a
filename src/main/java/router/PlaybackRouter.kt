package router

import com.talvaro.podcast.media.MediaPlayerManager

/**
 * Routes the app's sound to a player a screen holds of its own (a voice sample in a list): the
 * podcast and read-aloud playback make way for it. The screen stays where it is, since leaving it
 * would stop its player.
 */
object PlaybackRouter {
    /**
     * Only pauses the app's other players. The screen's own player starts itself.
     */
    fun openPlayer() = MediaPlayerManager.pauseAll()
}
