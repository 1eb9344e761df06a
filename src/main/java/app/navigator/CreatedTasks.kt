package app.navigator

import androidx.fragment.app.Fragment
import app.content.ContentItem
import app.content.CyroLiaNavigationViewModel
import app.feed.FeedMusic
import app.router.action.ActionResults
import app.router.core.RouterExtensionsKt
import app.upload.UploadMetaInfo
import app.upload.UploadServiceProxy

/**
 * The end of every create flow: the server made the task, so the draft's content (text, link or
 * file) is uploaded to it, its details page (/details?task_id=&type=, the reader for a read task,
 * the podcast screen otherwise) is opened and the flow closes.
 */
internal fun Fragment.openCreatedTask(content: ContentItem, feed: FeedMusic) {
    // The upload is handed over first, so it is queued before the flow's activity finishes below.
    UploadServiceProxy.INSTANCE.uploadInfo(UploadMetaInfo(feed.taskId, content))
    val uri = ActionResults.baseUri().buildUpon().path("/details")
        .appendQueryParameter("task_id", feed.taskId).appendQueryParameter("type", feed.taskType).build()
    RouterExtensionsKt.startFragmentIntent(this, ActionResults.intentFor(uri))
    // activity is null once the fragment is detached; then nothing is finished.
    activity?.finish()
}

/** Puts the page's content into the flow's draft (keeping its settings) and returns it. */
internal fun CyroLiaNavigationViewModel.updateDraft(update: (ContentItem?) -> ContentItem?): ContentItem? {
    // The draft becomes whatever update returns, including null, which clears it.
    createType = update(createType)
    return createType
}
