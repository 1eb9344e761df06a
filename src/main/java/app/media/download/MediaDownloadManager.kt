/*
 * Keeps one lazily built Media3 DownloadManager that fetches feed audio, with at most five
 * downloads running at once. Callers start, pause, resume or remove a download by feed id, which
 * is also the request id and the cache key. When the manager reports a completed or failed
 * download, the listener finds the feed. It then either exports the cached file or marks the feed
 * "error" on this object's single-thread scope, saves the feed, and notifies registered listeners
 * on the main dispatcher. A feed's "start" status is saved before its request is queued, and it is
 * checked so the same feed is not queued twice.
 */
package app.media.download

import android.annotation.SuppressLint
import android.net.Uri
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import app.feed.DownloadItem
import app.files.withMainDispatcher
import app.koin.application
import app.log.Logger
import app.repo.FeedRepo
import com.talvaro.podcast.media.ExoCacheWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

@SuppressLint("UnsafeOptInUsageError")
object MediaDownloadManager : CoroutineScope {
    const val MAX_PARALLEL_DOWNLOADS = 5

    /**
     * One named thread backs the coroutine scope, so the launched completion and failure handlers
     * never run their code in parallel with each other.
     */
    private val DISPATCHER = Executors.newSingleThreadExecutor { createThread(it) }.asCoroutineDispatcher()

    override val coroutineContext: CoroutineContext
        get() = DISPATCHER

    private fun createThread(runnable: Runnable) = Thread(runnable, "MediaDownloadManager")

    private fun createDownloadManager(): DownloadManager {
        val dataSourceFactory = ExoCacheWrapper.createCacheFactory(300)
        // The pool size and maxParallelDownloads share one constant, so each download allowed to
        // run can have its own pool thread.
        val executorService = Executors.newFixedThreadPool(MAX_PARALLEL_DOWNLOADS)
        val downloadManager = DownloadManager(
            application,
            DefaultDownloadIndex(StandaloneDatabaseProvider(application)),
            DefaultDownloaderFactory(dataSourceFactory, executorService)
        )
        downloadManager.maxParallelDownloads = MAX_PARALLEL_DOWNLOADS
        downloadManager.addListener(downloadListener)
        return downloadManager
    }

    private val downloadListener = object : DownloadManager.Listener {
        // Downloads whose id has no feed, or whose feed has no music, are logged and dropped.
        // Every state other than completed or failed is ignored.
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            Logger.i("onDownloadChanged id:${download.request.id}, state:${download.state} failure:${download.failureReason} stop:${download.stopReason}")
            val id = download.request.id
            val feed = FeedRepo.instance.getFeedById(id) ?: run {
                Logger.i("download feed not found")
                return
            }
            val music = feed.feedMusic ?: run {
                Logger.i("music feed not found")
                return
            }
            when (download.state) {
                Download.STATE_COMPLETED -> {
                    launch {
                        // A music item with no title is named by its id.
                        val title = music.title ?: music.id
                        // The extension is the text after the last dot of the URL path's final
                        // segment. For example, "a/b.mp3" gives "mp3". A segment with no dot gives
                        // "", and then the name is the bare title.
                        val ext = Uri.parse(music.playableUrl).lastPathSegment?.substringAfterLast(".", "") ?: ""
                        val name = if (ext.isEmpty()) title else "${title}.${ext}"
                        // The id passed here is the custom cache key that startDownload set on the
                        // request.
                        val uri = ExoCacheWrapper.exportToFile(id, name)
                        feed.localUri = uri
                        FeedRepo.instance.updateFeed(feed)
                        withMainDispatcher {
                            listeners.forEach {
                                it.onDownloadCompleted(feed)
                            }
                        }
                    }
                }
                Download.STATE_FAILED -> {
                    launch {
                        feed.status = "error"
                        FeedRepo.instance.updateFeed(feed)
                        withMainDispatcher {
                            listeners.forEach {
                                it.onDownloadFailed(feed)
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The manager is built on the first getDownloadManager call. Kotlin's default lazy is
     * synchronized, so concurrent first calls still build only one manager.
     */
    private val downloadManagerLazy = lazy { createDownloadManager() }

    fun getDownloadManager(): DownloadManager = downloadManagerLazy.value

    /**
     * Adds and removes may come from any thread, and they go through this list's single lock.
     */
    private val listeners = Collections.synchronizedList(mutableListOf<DownloadListener>())

    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * Returns null when the manager holds no current download with this id.
     */
    fun getDownloadState(id: String): Int? = getDownloadManager().currentDownloads.firstOrNull { it.request.id == id }?.state

    fun pauseDownload(id: String) {
        // Any non-zero stop reason keeps the download in the index but stops it. Setting it back
        // to 0 lets it run again.
        getDownloadManager().setStopReason(id, 1)
    }

    fun removeDownload(id: String) {
        getDownloadManager().removeDownload(id)
    }

    fun resumeDownload(id: String) {
        getDownloadManager().setStopReason(id, 0)
        // This also clears a manager-wide pause, so the download actually restarts.
        getDownloadManager().resumeDownloads()
    }

    fun startDownload(feedId: String, url: String) {
        val feed = FeedRepo.instance.getFeedById(feedId)
        // A feed already marked "start" whose download is still current is not queued again. It
        // is only resumed when it is not actively downloading, so a repeated call never replaces
        // an in-flight request.
        if (feed != null && feed.status == "start") {
            val state = getDownloadState(feedId)
            if (state != null) {
                if (state != Download.STATE_DOWNLOADING) {
                    resumeDownload(feedId)
                }
                return
            }
        }
        // Using feedId as both the request id and the cache key ties the cache entry, the index
        // row and the listener's feed lookup to one feed.
        val request = DownloadRequest.Builder(feedId, Uri.parse(url))
            .setCustomCacheKey(feedId)
            .build()
        if (feed != null) {
            feed.status = "start"
            FeedRepo.instance.updateFeed(feed)
        } else {
            FeedRepo.instance.ensureFeed(feedId)
        }
        getDownloadManager().addDownload(request)
        // This starts the new request even if the manager had been paused as a whole.
        getDownloadManager().resumeDownloads()
    }

    /**
     * Both callbacks run on the main dispatcher, after the changed feed has been saved.
     */
    interface DownloadListener {
        fun onDownloadFailed(feed: DownloadItem)
        fun onDownloadCompleted(feed: DownloadItem)
    }
}
