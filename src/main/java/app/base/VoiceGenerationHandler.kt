package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic

/** Takes the result of generating with the picked voices. */
interface VoiceGenerationHandler {
    /**
     * Gets the created content item and its feed together, as one result.
     */
    fun startGenerate(fragment: Fragment, content: ContentItem, feed: FeedMusic)
}
