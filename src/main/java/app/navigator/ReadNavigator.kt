package app.navigator

import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.base.SearchDetailsHost
import app.inputdialog.SearchViewModel
import app.base.BasePresenter
import app.base.CreatePodcastPresenter
import app.base.ImagePresenter
import app.base.PodcastPresenter
import app.content.ContentItem
import app.content.CyroLiaNavigationViewModel
import app.feed.FeedMusic
import app.navigation.CyroLiaNavigator
import app.toast.ToastUtils
import com.talvaro.podcast.R
import com.talvaro.podcast.net.api.SearchApi
import com.talvaro.podcast.net.api.TaskService
import com.talvaro.podcast.ui.cyrolia.search.SearchDetailsFragment
import io.reactivex.rxjava3.core.Single

/**
 * Navigator of /create-read (text, AI text, link, photos): each page's input becomes the draft's
 * content, the server creates a read task titled with it, and the content is then uploaded to
 * that task. A search (create_type=search) opens the answer page for the question, and its
 * podcast is made by the server from the answer.
 */
class ReadNavigator(private val viewModel: CyroLiaNavigationViewModel) : CyroLiaNavigator,
    PodcastPresenter, BasePresenter, CreatePodcastPresenter, ImagePresenter, SearchViewModel, SearchDetailsHost {

    /**
     * Pasted text (title, text) or zipped photos (file url, file name): the draft's kind, set by
     * the route's create_type, tells which.
     */
    override fun buildRequest(fragment: Fragment, title: String, text: String): Single<FeedMusic>? {
        // A draft of any other kind is cleared to null and no request is made. The photo draft is
        // changed in place rather than copied, and its file name becomes originalTitle.
        val draft = viewModel.updateDraft {
            when (it) {
                is ContentItem.TextItem -> it.copy(text = text, originalTitle = title)
                is ContentItem.ImageItem -> it.apply { selectVoice(title); originalTitle = text }
                else -> null
            }
        } ?: return null
        // The task is only titled here; the content itself is uploaded once the task exists, in
        // openCreatedTask.
        return TaskService.INSTANCE.createReadTaskFromSource(draft.originalTitle)
    }

    override fun createRequest(fragment: Fragment, title: String, text: String): Single<FeedMusic>? {
        // Only an AI-text draft is taken; any other kind clears the draft and no task is made.
        val draft = viewModel.updateDraft { (it as? ContentItem.AiTextItem)?.copy(text = text, originalTitle = title) }
            ?: return null
        return TaskService.INSTANCE.createReadTaskFromSource(draft.originalTitle)
    }

    /** A text that is not a web address is refused with a message. */
    override fun buildRequest(activity: Fragment, title: String, netChangeUrl: String, isYoutube: Boolean): Single<FeedMusic>? {
        // Surrounding spaces are ignored both for this check and for the link that is stored.
        if (!Patterns.WEB_URL.matcher(netChangeUrl.trim()).matches()) {
            ToastUtils.showToast(R.string.link_invalid)
            return null
        }
        // Only a link draft is updated; otherwise the draft is cleared and null returned.
        val draft = viewModel.updateDraft {
            (it as? ContentItem.LinkItem)?.copy(link = netChangeUrl.trim(), isYoutube = isYoutube, originalTitle = title)
        } ?: return null
        return TaskService.INSTANCE.createReadTaskFromSource(draft.originalTitle)
    }

    /**
     * Every way a page reports a created task ends the same way, through openCreatedTask.
     */
    override fun applyFeed(fragment: Fragment, content: ContentItem, feed: FeedMusic) = fragment.openCreatedTask(content, feed)

    override fun submitResult(fragment: Fragment, content: ContentItem, feed: FeedMusic) = fragment.openCreatedTask(content, feed)

    override fun generate(activity: Fragment, content: ContentItem, feedMusic: FeedMusic) = activity.openCreatedTask(content, feedMusic)

    override fun onContentCreated(fragment: Fragment, content: ContentItem, feed: FeedMusic) = fragment.openCreatedTask(content, feed)

    /** The question (a SearchModel as JSON) goes to the flow's answer page. */
    override fun search(fragment: Fragment, json: String) {
        // The JSON string travels unparsed in the bundle under MODEL_KEY.
        fragment.findNavController().navigate(R.id.search_details_fragment, bundleOf(SearchDetailsFragment.MODEL_KEY to json))
    }

    /** The draft takes the answer's question id; the server makes a read task from that answer. */
    override fun cyroLiaFrom(fragment: Fragment, questionId: String): Single<FeedMusic>? {
        // Without a search draft, the draft is cleared and no task is started.
        viewModel.updateDraft { (it as? ContentItem.SearchItem)?.copy(questionId = questionId) } ?: return null
        // This task comes from the search service rather than TaskService, because the server
        // builds it from the answer.
        return SearchApi.INSTANCE.startSearchTask(questionId)
    }

    override fun onItemReady(fragment: Fragment, item: ContentItem, feed: FeedMusic) = fragment.openCreatedTask(item, feed)
}
