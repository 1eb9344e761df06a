package app.media.playback

/**
 * A playback update for one media item.
 */
interface PlayEvent {
    /**
     * Compared with PlaybackSession.mediaKey to tell whether an event concerns the item playing
     * now.
     */
    val mediaId: String
}
