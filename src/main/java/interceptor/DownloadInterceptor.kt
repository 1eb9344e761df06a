package interceptor

import androidx.media3.exoplayer.offline.Download
import app.media.download.MediaDownloadManager
import app.router.action.ActionResults
import app.router.action.DownloadAction
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterResult
import app.toast.ToastUtils
import com.talvaro.podcast.R

/**
 * /download: a podcast whose download is already queued or running is not asked for again; the
 * user is told it is on its way.
 */
class DownloadInterceptor : RouteInterceptor {
    override fun intercept(interceptorChain: InterceptorChain): RouterResult {
        val intent = interceptorChain.intent
        // With no data or no feed id, state stays null and the download proceeds.
        val feedId = intent.data?.getQueryParameter(DownloadAction.FEED_ID_PARAM).orEmpty()
        val state = if (feedId.isEmpty()) null else MediaDownloadManager.getDownloadState(feedId)
        // Only queued or running downloads are held back; finished, failed or stopped ones are
        // requested again.
        if (state == Download.STATE_QUEUED || state == Download.STATE_DOWNLOADING) {
            ToastUtils.showToast(R.string.download_in_progress)
            // Succeeded, so the caller treats the route as handled.
            return ActionResults.succeeded(intent)
        }
        return interceptorChain.proceed(intent)
    }
}
