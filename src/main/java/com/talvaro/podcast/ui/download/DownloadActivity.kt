package com.talvaro.podcast.ui.download

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.koin.application
import app.feed.DownloadItem
import app.feed.Feed
import app.feed.FeedMusic
import app.feed.adapter.FeedAdapter
import app.feed.adapter.FeedItemDecoration
import app.files.setStatusBarColor
import app.media.download.MediaDownloadManager
import app.playback.PlaybackUtilsKt.playItem
import app.repo.FeedRepo
import app.toast.ToastUtils
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityDownloadBinding
import com.talvaro.podcast.media.ExoCacheWrapper
import com.talvaro.viewbinding.viewBinding
import kotlinx.coroutines.launch

class DownloadActivity : AppCompatActivity() {

    companion object {
        const val ROUTE = "/download-list" // Define a constant for navigation route
    }

    // Bind the content view lazily
    private val binding by viewBinding(ActivityDownloadBinding::bind)

    // Create an instance of FeedAdapter with a FeedAdapterCallback
    private val adapter = FeedAdapter(FeedAdapterCallback())

    // Define an ExoCacheWrapper.Listener for handling cache progress
    private val downloadListener = object : ExoCacheWrapper.Listener {
        // Runs for every cache update; items not present in the adapter, or a null taskId, are
        // ignored.
        override fun onCachedProgress(
            taskId: String?,
            cachedBytes: Long,
            totalBytes: Long,
            progress: Float
        ) {
            (adapter.getFeedByType<Feed> {
                // Find a DownloadItem in the adapter with a matching taskId
                it.taskId == taskId
            } as DownloadItem?)?.let {
                it.progress = progress
                // The progress is persisted through FeedRepo as well as refreshed on screen, so it
                // survives leaving this screen.
                FeedRepo.instance.updateFeed(it)
                adapter.updateFeed(it)

            }
        }
    }

    // Create a DownloadLogger instance
    private val downloadCallback = DownloadLogger()


    private fun setupRecycler() {
        binding.let {
            val context = it.root.context
            val layoutManager = LinearLayoutManager(context)
            it.recyclerView.layoutManager = layoutManager
            it.recyclerView.addItemDecoration(FeedItemDecoration())
            it.recyclerView.adapter = adapter
        }
    }

    private fun initDownload() {
        lifecycleScope.launch {
            // Load All Downloaded Feeds
            val feeds = FeedRepo.instance.getAllFeeds()
            feeds.forEach {
                // Every loaded feed is tagged before reaching the adapter, which happens on the
                // lifecycle scope so it is cancelled with the activity.
                it.operation = "download" // Set Operation to "download"
            }
            // Update the adapter with the feeds
            adapter.setFeeds(feeds)
            // Show the footer end
            adapter.hideFooter()
        }
    }

    // Override onCreate to set up the activity
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set the status bar color
        setStatusBarColor(color = ContextCompat.getColor(application, R.color.download_status_bar))
        // The status bar colour is set before super.onCreate.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download) // Set the content view
        // Register DownloadListener with ExoCacheWrapper
        ExoCacheWrapper.addListener(downloadListener)
        // Register DownloadLogger with MediaDownloadManager
        MediaDownloadManager.addListener(downloadCallback)
        // Set up the RecyclerView
        setupRecycler()
        // Initialize the download list
        initDownload()
    }

    // Override onDestroy to clean up
    override fun onDestroy() {
        // Remove DownloadListener from ExoCacheWrapper
        ExoCacheWrapper.removeListener(downloadListener)
        // Remove DownloadLogger from MediaDownloadManager
        MediaDownloadManager.removeListener(downloadCallback)
        // Listeners are removed before super.onDestroy so no callback reaches the adapter during
        // teardown.
        super.onDestroy()
    }

    // A callback class for FeedAdapter item click events
    private class FeedAdapterCallback: FeedAdapter.OnFeedActionListener{

        override fun onFeedClick(position: Int, feed: Feed) {
            // Only FeedMusic items are playable; other feed types ignore clicks.
            if (feed !is FeedMusic) return
            playItem(feed, 1f, null)
        }

        /**
         * Long clicks have no effect for any feed type.
         */
        override fun onFeedLongClick(position: Int, feed: Feed) {
            // No implementation for this callback
            val feedMusic = when(feed){
                is FeedMusic -> {

                }
                else -> return
            }
        }
    }

    // A logger for download events
    private class DownloadLogger: MediaDownloadManager.DownloadListener {
        /**
         * Failures and completions are only reported as toasts showing the download id.
         */
        override fun onDownloadFailed(download: DownloadItem) {
            download.id.let {
                ToastUtils.showToastText("onFailed id:$it")
            }
        }

        override fun onDownloadCompleted(download: DownloadItem) {
            ToastUtils.showToastText("onCompleted id:${download.id}, title:${download.title}")
        }
    }
}
