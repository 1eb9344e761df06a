/*
 * Contract for the web-link page: buildRequest gives a Single emitting a FeedMusic, or null, and
 * generate takes a ContentItem with a FeedMusic.
 */
package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic
import io.reactivex.rxjava3.core.Single

/** Takes the web-link page's request and result. */
interface CreatePodcastPresenter {
    fun buildRequest(activity: Fragment, title: String, netChangeUrl: String, isYoutube: Boolean): Single<FeedMusic>?

    fun generate(activity: Fragment, content: ContentItem, feedMusic: FeedMusic)
}
