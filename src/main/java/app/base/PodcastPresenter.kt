/*
 * Contract for the pasted-text page: buildRequest yields a Single of FeedMusic or null, and
 * applyFeed receives a ContentItem with a FeedMusic.
 */
package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic
import io.reactivex.rxjava3.core.Single

/** Takes the pasted-text page's request and result. */
interface PodcastPresenter {
    fun buildRequest(fragment: Fragment, title: String, text: String): Single<FeedMusic>?

    fun applyFeed(fragment: Fragment, content: ContentItem, feed: FeedMusic)
}
