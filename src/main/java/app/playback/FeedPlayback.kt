@file:JvmName("FeedPlaybackKt")

package app.playback

import app.feed.FeedMusic

/** Plays (or pauses, when it is the current item) a feed of a list at its own speed. */
fun playFeed(feed: FeedMusic) {
    // A feed with no stored speed plays at 1x.
    PlaybackUtilsKt.playItem(feed, feed.playbackSpeed ?: 1f, null)
}

/** A list's tap on a feed: plays it (or pauses it when it is the current item). */
fun updatePlayback(feed: FeedMusic) {
    // Same as playFeed; this is the list's entry point.
    playFeed(feed)
}

/** Plays this feed at the speed stored with it. */
fun FeedMusic.setSpeed() {
    playFeed(this)
}

/** Plays (or pauses, when it is the current item) this feed at its own speed. */
fun FeedMusic.playItem() = playFeed(this)
