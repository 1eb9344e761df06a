package app.media.playback

import app.feed.FeedMusic
import com.talvaro.podcast.tts.TtsController

/**
 * What the app is playing now, as the list pages see it: the task id shared by both players
 * (podcast and read-aloud) and, for a read-aloud task, its feed.
 */
object PlaybackSession {
    /** Task id of the item playing now; null when nothing is. */
    var mediaId: String?
        get() = CurrentMediaHolder.currentMediaId
        set(value) {
            // Writes the shared holder, so both players and the list pages see the same id.
            CurrentMediaHolder.currentMediaId = value
        }

    /** The key the playback events carry for the current item (its task id). */
    val mediaKey: String?
        get() = mediaId

    /** The feed the read-aloud player holds, when it is the current item; else null. */
    val item: FeedMusic?
        get() = TtsController.currentBookData.value?.takeIf { it.taskId == mediaId }
}
