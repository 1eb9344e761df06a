package event

import app.feed.FeedMusic

/** A task changed (upload result, server update, failure); [feed] is the stored copy. */
data class TaskUpdatedEvent(val feed: FeedMusic)
