package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.feed.FeedMusic
import app.media.playback.CurrentMediaHolder
import app.repo.MusicRepo
import com.talvaro.podcast.media.PodcastController

/**
 * What the app plays now, for the mini player: the item's id (empty when nothing was played) and
 * its stored podcast.
 */
object PlaybackHolder {
    @JvmStatic
    fun getCurrentMediaId(): String = CurrentMediaHolder.currentMediaId.orEmpty()

    @JvmStatic
    fun getCurrentFeed(): FeedMusic? =
        getCurrentMediaId().takeIf { it.isNotEmpty() }?.let { MusicRepo.instance.findMusic(it) }

    /**
     * The stored podcast of the player's current item, as the player moves between items.
     */
    @JvmStatic
    fun getLiveFeed(): LiveData<FeedMusic?> =
        PodcastController.getMediaItemLiveData().map { item -> item?.let { MusicRepo.instance.findMusic(it.mediaId) } }
}
