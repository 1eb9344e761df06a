package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic

/** Takes the result of composing with the chosen style and voices. */
interface ComposePresenter {
    /**
     * Gets the created content and its feed together, as one result.
     */
    fun onComposeSuccess(fragment: Fragment, content: ContentItem, feed: FeedMusic)
}
