package playback

import com.talvaro.podcast.media.PodcastController

/**
 * Playback set up at the app's start, before any screen plays: the controller connects to the
 * playback service, so a screen (the main screen, or the tourist list) can play at once.
 */
object PlaybackHelper {
    @JvmStatic
    fun init() {
        // Screens play right after start, so this must run before any playback call.
        PodcastController.init()
    }
}
