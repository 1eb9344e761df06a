package app.event

import app.feed.FeedMusic

/** Posted on the EventBus when a read task has been turned into a podcast: [music] is the new episode. */
class TaskSubmittedEvent(val music: FeedMusic)
