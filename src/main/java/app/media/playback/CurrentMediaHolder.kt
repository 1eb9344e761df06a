package app.media.playback

/**
 * The task id of the item the app is playing now, by either player (podcast or read-aloud).
 */
object CurrentMediaHolder {
    /**
     * Volatile, so an id written on one player's thread is seen by readers on other threads
     * without a lock.
     */
    @Volatile
    var currentMediaId: String? = null
}
