package app.base

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.feed.FeedMusic
import io.reactivex.rxjava3.core.Single

/**
 * What the search answer page (SearchDetailsFragment) makes a podcast through: the create flow's
 * navigator.
 */
interface SearchDetailsHost {
    /**
     * The request that makes a podcast from the answer of the question [questionId] (the
     * question_id of the answer's stream-end event), or null when it cannot be made.
     */
    fun cyroLiaFrom(fragment: Fragment, questionId: String): Single<FeedMusic>?

    /** The podcast made from the answer is ready: open it. */
    fun onItemReady(fragment: Fragment, item: ContentItem, feed: FeedMusic)
}
