@file:JvmName("FeedPlaybackKt")

package app.playback

import app.feed.FeedMusic

/** Plays (or pauses, when it is the current item) a feed of a list at its own speed. */
fun playFeed(feed: FeedMusic) {
    PlaybackUtilsKt.playItem(feed, feed.playbackSpeed ?: 1f, null)
}

/** Plays this feed at the speed stored with it. */
fun FeedMusic.setSpeed() {
    playFeed(this)
}

/** Plays (or pauses, when it is the current item) this feed at its own speed. */
fun FeedMusic.playItem() = playFeed(this)
