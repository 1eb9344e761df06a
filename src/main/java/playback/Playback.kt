package playback

import app.feed.FeedMusic
import app.playback.PlaybackUtilsKt
import com.talvaro.podcast.media.PodcastController

/** True when this item is the one the player holds now (playing, paused or buffering). */
fun FeedMusic?.isLoadedInPlayer(): Boolean = PlaybackUtilsKt.isOwnedByCurrentUser(this)

/** Starts this item from [position] ms at the player's current speed, replacing what plays. */
fun FeedMusic.playFrom(position: Long) =
    PlaybackUtilsKt.playItem(this, PodcastController.getPlaybackSpeed(), position)

/** Pauses or resumes this item when the player holds it, else starts it from the beginning. */
fun FeedMusic.togglePlay() = PlaybackUtilsKt.playItem(this, PodcastController.getPlaybackSpeed(), null)

/** True when this item is the one the player holds now (what the player shows applies to it). */
fun FeedMusic?.isOwnedByCurrentUser(): Boolean = PlaybackUtilsKt.isOwnedByCurrentUser(this)

/** Plays this item at [playbackSpeed] (pauses or resumes it when the player holds it already). */
fun FeedMusic.playItem(playbackSpeed: Float) = PlaybackUtilsKt.playItem(this, playbackSpeed, null)
