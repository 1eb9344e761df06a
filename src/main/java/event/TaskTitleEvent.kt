package event

import app.feed.FeedMusic

/** A task was renamed to [title]; [target] is the tag of the page that opened its details. */
data class TaskTitleEvent(val feed: FeedMusic?, val target: String?, val title: String)
