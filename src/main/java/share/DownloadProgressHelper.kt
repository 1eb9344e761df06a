package share

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.feed.DownloadItem
import app.media.download.MediaDownloadManager
import app.toast.ToastUtils
import com.talvaro.podcast.R
import java.io.File
import util.FileSharer

/**
 * Follows one audio download started from the share sheet: when it ends the exported file is
 * offered to other apps, and a failure is told in a toast. [release] stops following.
 */
class DownloadProgressHelper(private val activity: Activity) {
    private val main = Handler(Looper.getMainLooper())
    private var feedId: String? = null

    private val listener = object : MediaDownloadManager.DownloadListener {
        override fun onDownloadFailed(feed: DownloadItem) {
            // Only the watched id acts. The toast and the share are posted to the main thread.
            if (feed.feedId == feedId) main.post { ToastUtils.showToast(R.string.download_failed) }
        }

        override fun onDownloadCompleted(feed: DownloadItem) {
            // A null path gives File(""), which is not a file, so FileSharer shows the failure
            // toast.
            if (feed.feedId == feedId) main.post { FileSharer.share(activity, File(feed.path ?: "")) }
        }
    }

    fun watch(feedId: String) {
        // Registers only on the first watch. A later watch retargets the same listener.
        if (this.feedId == null) MediaDownloadManager.addListener(listener)
        this.feedId = feedId
    }

    fun release() {
        // Unregisters only while watching, so a second release does nothing.
        if (feedId != null) MediaDownloadManager.removeListener(listener)
        feedId = null
    }
}
