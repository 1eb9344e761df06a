package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic
import io.reactivex.rxjava3.core.Single

/** Takes the photo page's request (the zipped photos: file url, file name) and result. */
interface ImagePresenter {
    /**
     * A null result means there is nothing to send, so callers must null-check it.
     */
    fun buildRequest(fragment: Fragment, title: String, text: String): Single<FeedMusic>?

    fun onContentCreated(fragment: Fragment, content: ContentItem, feed: FeedMusic)
}
