package event

import app.feed.FeedMusic

/** An upload for the task [feed] has started. */
data class TaskCreatedEvent(val feed: FeedMusic)
