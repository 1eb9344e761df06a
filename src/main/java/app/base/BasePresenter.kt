package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic
import io.reactivex.rxjava3.core.Single

/** Takes the AI-written text page's request and result. */
interface BasePresenter {
    /**
     * May return null instead of a request; callers must check before subscribing.
     */
    fun createRequest(fragment: Fragment, title: String, text: String): Single<FeedMusic>?

    fun submitResult(fragment: Fragment, content: ContentItem, feed: FeedMusic)
}
