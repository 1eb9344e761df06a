/*
 * Shows a music feed list in a RecyclerView, with pull-to-refresh, endless paging, a collapsing
 * title bar, a per-item popup for deleting feeds, and live playback progress on each row.
 * onLazyLoad does the setup: it attaches the view-model observers, shows locally stored music,
 * wires the views, starts the first network refresh and starts a 15-second polling loop. Three
 * LiveData streams feed the adapter: load states drive the spinner and footer, feed pages supply
 * the rows, and payload states report deletions. Sticky EventBus events received between onStart
 * and onStop update single rows.
 */
package ui.file

import android.util.TypedValue
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentFileBinding
import app.config2.PageRoutes
import app.feed.Feed
import app.feed.FeedMusic
import app.feed.adapter.FeedAdapter
import app.feed.adapter.FeedItemDecoration
import app.files.ViewExtKt.relativeRect
import app.files.scrollToTop
import app.files.withIoDispatcher
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.media.playback.PlaybackSession
import app.playback.setSpeed
import app.repo.MusicRepo
import app.resources.DimensionKt.dpToPx
import app.router.core.RouterExtensionsKt.startContextIntent
import app.ui.create.FileMenuPopup
import app.ui.widget.AppBarStateListener
import app.ui.widget.EndlessScrollListener
import app.account.AppCleaner
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.ui.Refreshable
import com.talvaro.podcast.ui.details.DetailsAction
import com.talvaro.podcast.widget.RecyclerStatusItem
import com.talvaro.viewbinding.viewBinding
import com.google.android.material.appbar.AppBarLayout
import event.EventBus
import events.TitleChangedEvent
import event.TaskUpdatedEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.log.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.NotificationPermissionDelegate
import ui.widget.MainPlayableFragment

/**
 * All view setup starts from onLazyLoad, and every use of the binding goes through binding?.apply,
 * so calls made while there is no view do nothing.
 */
class FileFragment : MainPlayableFragment(), Refreshable {
    companion object {
        const val TAG = "FileFragment"
    }

    override val layoutId: Int = R.layout.fragment_file

    /**
     * isPrepared returns this constant, so the fragment always reports itself as prepared.
     */
    private val lazyInitEnabled: Boolean = true

    private val binding: FragmentFileBinding? by viewBinding(FragmentFileBinding::bind)

    private val viewModel: FileViewModel by viewModels()

    private var statusItem: RecyclerStatusItem? = null

    /**
     * Scrolling near the end requests the next page with refresh = false. The LoadSuccess and
     * LoadError handlers reset its loading flag so it can fire again, and LoadSuccess sets hasMore
     * from the result.
     */
    private val loadMoreListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            viewModel.refresh(false)
        }
    }

    /**
     * A tap on a music feed calls setSpeed on it, and a tap on the row's view opens the popup
     * menu. A long press opens the details screen with the tag "FileFragment", which equals TAG,
     * so a later TitleChangedEvent with that tag can rename the same feed.
     */
    private val feedAdapter = FeedAdapter(object : FeedAdapter.OnFeedActionListener {
        override fun onFeedClick(position: Int, feed: Feed) {
            if (feed is FeedMusic) {
                feed.setSpeed()
            }
        }

        override fun onFeedViewClick(view: View, position: Int, feed: Feed) {
            onFeedMoreClick(view, position, feed)
        }

        override fun onFeedLongClick(position: Int, feed: Feed) {
            context?.apply {
                if (feed is FeedMusic) {
                    // This is remembered so onEventUpdateTitle knows which feed to rename when the
                    // details screen reports a new title.
                    currentFeed = feed
                    startContextIntent(this,
                        DetailsAction.INSTANCE.buildIntent(
                            feed.taskId,
                            true, "FileFragment"
                        )
                    )
                }
            }
        }
    })

    private var currentFeed: Feed? = null

    /**
     * initViews creates this, so it stays null until then.
     */
    private var popup: FileMenuPopup? = null

    private val permissionHelper = NotificationPermissionDelegate(this)

    private val feeds: MutableList<FeedMusic> = mutableListOf()

    /**
     * The header scrolls and collapses only when the adapter holds more than 3 feeds. For example,
     * 4 feeds give SCROLL or EXIT_UNTIL_COLLAPSED, while 3 feeds give NO_SCROLL and the header
     * stays pinned.
     */
    fun updateAppBarLayout() {
        binding?.apply {
            val hasFeeds = feedAdapter.feedCount > 3
            val target = appBarLayout.getChildAt(0)
            target?.apply {
                val p = layoutParams as AppBarLayout.LayoutParams
                p.scrollFlags = if (hasFeeds) {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
                // The params are assigned back so the view applies the new scroll flags.
                layoutParams = p
            }
        }
    }

    private fun observeViewModel() {
        binding?.apply {
            // All three observers are bound to viewLifecycleOwner, so they stop when the view is
            // destroyed.
            viewModel.loadStates.observe(this@FileFragment.viewLifecycleOwner) { state ->
                when (state) {
                    is LoadState.LoadStart -> {
                        // There are three kinds of start. An auto refresh shows no spinner and no
                        // footer, a user refresh shows the spinner, and anything else is a
                        // load-more request that shows the footer's loading row.
                        if (state.autoRefresh) {
                            swipeRefreshLayout.isRefreshing = false
                            feedAdapter.hideFooter()
                        } else if (state.refresh) {
                            swipeRefreshLayout.isRefreshing = true
                            feedAdapter.hideFooter()
                        } else {
                            swipeRefreshLayout.isRefreshing = false
                            feedAdapter.showFooterLoading()
                        }
                    }

                    is LoadState.LoadSuccess -> {
                        swipeRefreshLayout.isRefreshing = false
                        // The loading flag is reset first so the scroll listener can request
                        // again, and then it is allowed to do so only if the server reported more
                        // pages.
                        loadMoreListener.resetLoading()
                        loadMoreListener.setHasMore(state.hasMore)
                        // The end-of-list footer appears only when there are no more pages and the
                        // adapter holds more than one item. With exactly one item the footer stays
                        // hidden.
                        if (state.hasMore || feedAdapter.feedCount == 1) {
                            feedAdapter.hideFooter()
                        } else {
                            feedAdapter.showFooterEnd()
                        }
                    }

                    is LoadState.LoadError -> {
                        swipeRefreshLayout.isRefreshing = false
                        feedAdapter.hideFooter()
                        loadMoreListener.resetLoading()
                        updateEmptyState()
                    }
                }
            }

            viewModel.feedPages.observe(this@FileFragment.viewLifecycleOwner) { result ->
                val list = result.pageable.data
                if (result.refresh) {
                    // A refresh replaces all rows and appends the placeholder at the end. Later
                    // pages go in before the last row, so the placeholder stays last.
                    feedAdapter.setFeeds(list + PageRoutes.placeholder())
                } else {
                    feedAdapter.insertFeedsBeforeLast(list)
                }
                // The more-status row shows only when the list holds no feeds: a refresh or a
                // later page that comes back empty with nothing loaded before it.
                feedAdapter.setMoreStatusVisible(list.isEmpty() && (result.refresh || feedAdapter.getFeedCount() <= 1))
                // The row count has changed, so the header's scroll flags are recalculated.
                updateAppBarLayout()
            }

            viewModel.resultStates.observe(this@FileFragment.viewLifecycleOwner) { state ->
                val feedId = state.payload?.toString()
                when (state) {
                    is PayloadState.PayloadStart -> {
                        feedAdapter.setFeedState(feedId, true)
                    }

                    is PayloadState.PayloadError -> {
                        feedAdapter.setFeedState(feedId, false)
                    }

                    is PayloadState.PayloadSuccess -> {
                        // If the deleted feed is the one the playback session holds, TTS and the
                        // podcast controller are stopped and the session's media id is cleared
                        // before the row is removed.
                        if (PlaybackSession.mediaKey == feedId) {
                            TtsController.stop()
                            PodcastController.launchClear()
                            PlaybackSession.mediaId = null
                        }
                        feedAdapter.removeFeed(feedId)
                        // The status row is shown when fewer than 2 items remain, for example when
                        // only the placeholder is left.
                        feedAdapter.setMoreStatusVisible(feedAdapter.feedCount < 2)
                    }
                }
            }
        }
    }

    private fun loadFeeds() = lifecycleScope.launch {
        // The repo call runs through withIoDispatcher, and the result is shown before the first
        // network page replaces it.
        val feeds = withIoDispatcher {
            MusicRepo.instance.getAllMusic()
        }
        // The placeholder is appended last, the same as on a refresh page, so
        // insertFeedsBeforeLast keeps it at the bottom.
        feedAdapter.setFeeds(feeds + PageRoutes.placeholder())
        feedAdapter.setMoreStatusVisible(feeds.isEmpty())
        updateAppBarLayout()
    }

    private fun initViews() {
        binding?.apply {
            // The status item starts in the network-error state, and the adapter shows or hides it
            // through setMoreStatusVisible.
            val item = RecyclerStatusItem(root.context).apply {
                showNetworkErrorState()
            }
            statusItem = item
            feedAdapter.setStatusItem(item)
            recyclerView.addItemDecoration(FeedItemDecoration())
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            // With no item animator, the frequent refreshFeedItem progress updates redraw rows
            // without change animations.
            recyclerView.itemAnimator = null
            recyclerView.adapter = feedAdapter
            recyclerView.addOnScrollListener(loadMoreListener)
            swipeRefreshLayout.setOnRefreshListener {
                viewModel.refresh(true)
            }
            // This is set before the offset listener is attached so the first layout uses flags
            // that match the current item count.
            updateAppBarLayout()
            appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
                private val titleShift = dpToPx(29f)
                private var lastOffset: Int = 0
                // The title size scales linearly with the collapsed fraction: 36 when expanded, 20
                // when fully collapsed, and 28 at a fraction of 0.5.
                fun getTitleSize(offset: Float) = 36f - offset * 16f
                private fun updateTitle(offset: Float) {
                    // The offset in pixels becomes a fraction of the total scroll range, clamped
                    // at 0. That fraction sets both the text size and a downward shift of up to 29
                    // dp.
                    val o = (offset / appBarLayout.totalScrollRange).coerceAtLeast(0f)
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleSize(o))
                    title.translationY = titleShift * o
                }

                override fun onIdle() {
                    // Pull-to-refresh is turned off here and turned back on only in onExpanded, so
                    // a pull starts a refresh only while the header is fully expanded.
                    swipeRefreshLayout.isEnabled = false
                }

                override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                    super.onOffsetChanged(appBarLayout, offset)
                    // A repeated offset is ignored so the title is not restyled for no change.
                    if (lastOffset == offset) {
                        return
                    }
                    lastOffset = offset
                    // AppBarLayout reports collapse as a negative offset, so it is negated to give
                    // a positive collapsed distance.
                    updateTitle(-offset.toFloat())
                    // An open popup is closed because it was placed using the row's position at
                    // the time it opened, and the header has now moved.
                    popup?.apply {
                        if (isShowing) {
                            popup?.closePopup()
                        }
                    }
                }

                override fun onCollapsed() {
                }

                override fun onExpanded() {
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.isEnabled = true
                }
            })
            popup = FileMenuPopup(root.context, object : FileMenuPopup.FileMenuCallback {
                override fun onDeleteRequested(feedId: String) {
                    // The result of the deletion comes back through resultStates.
                    viewModel.deleteFeed(feedId)
                }

                override fun onSyncRequested(feedMusic: FeedMusic) {
                }
            })
            feedAdapter.hideFooter()
            // This is the first network load. It arrives as LoadStart with refresh set, so the
            // spinner shows.
            viewModel.refresh(true)
        }
    }

    /**
     * The popup opens only for music feeds, anchored at the tapped view's rectangle relative to
     * the root. When it is dismissed, the row is notified with the "revert_more_status" payload.
     */
    private fun onFeedMoreClick(v: View, position: Int, feed: Feed) {
        binding?.apply {
            if (feed !is FeedMusic) return
            popup?.setOnDismissListener {
                feedAdapter.notifyItemChanged(position, "revert_more_status")
            }
            popup?.showAt(feed, relativeRect(v, root))
        }
    }

    private fun updateEmptyState() {
        // This runs after a load error. If items remain, the status row shows only when the single
        // remaining item is the placeholder. If the adapter is empty, the placeholder is put back
        // and the status row is shown.
        if (feedAdapter.feedCount != 0) {
            feedAdapter.setMoreStatusVisible(feedAdapter.feedCount == 1 && feedAdapter.getFeedById<Feed>(
                PageRoutes.placeholder().taskId) != null)
        } else {
            feedAdapter.setFeeds(listOf(PageRoutes.placeholder()))
            feedAdapter.setMoreStatusVisible(true)
            updateAppBarLayout()
        }
    }

    /**
     * The loop waits 15 seconds before its first check, then checks every 15 seconds. It ends when
     * lifecycleScope is cancelled, because the cancelled delay stops the coroutine.
     */
    private fun startAutoRefresh() {
        lifecycleScope.launch {
            if (!isActive) return@launch
            delay(15000L)
            while (true) {
                // A silent composing refresh only runs while the fragment is resumed, the cleaner
                // is idle and some music feed is still being made; otherwise this tick is skipped and
                // the loop waits another 15 seconds.
                if (isResumed && AppCleaner.isIdle() && feedAdapter.hasUnfinishedMusic()) {
                    viewModel.refreshComposing(notify = true, silent = true)
                    Logger.i("has composing refresh")
                }
                if (!isActive) {
                    break
                }
                delay(15000L)
            }
        }
    }

    /**
     * The new feed goes to the top, clear() scrolls the list to show it, and the header flags are
     * recalculated for the new count.
     */
    fun prependFeed(feed: Feed) {
        feedAdapter.prependFeeds(listOf(feed))
        // After the prepend, the status row shows only when the count is exactly 1.
        feedAdapter.setMoreStatusVisible(feedAdapter.feedCount == 1)
        clear()
        updateAppBarLayout()
        permissionHelper.requestNotificationPermission(false)
    }

    fun updateFeed(feed: Feed) {
        feedAdapter.updateFeed(feed)
    }

    /**
     * Refreshable's clear() only scrolls the list to the top. It leaves the adapter's contents as
     * they are.
     */
    override fun clear() {
        binding?.apply {
            recyclerView?.scrollToTop()
        }
    }

    /**
     * When focusClear is true, the list is first reduced to the placeholder alone, and then a full
     * network refresh is requested.
     */
    override fun refresh(focusClear: Boolean) {
        if (focusClear) {
            feedAdapter.setFeeds(listOf(PageRoutes.placeholder()))
            updateAppBarLayout()
        }
        viewModel.refresh(true)
    }

    /**
     * The observers are attached first, then the local music load starts, then initViews requests
     * the first network page, and finally polling starts.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        observeViewModel()
        loadFeeds()
        initViews()
        startAutoRefresh()
    }
    /**
     * The three playback hooks pass updates to the row whose id matches the media id.
     */
    override fun renderBuffering(playBuffering: PlayBuffering) {
        feedAdapter.refreshFeedItem(playBuffering.mediaId, playBuffering.percent)
    }

    override fun renderPosition(playPosition: PlayPosition) {
        feedAdapter.refreshFeedItem(playPosition.mediaId, playPosition)
    }

    override fun renderState(state: PlaybackState) {
        feedAdapter.refreshFeedItem(state.mediaId, state)
    }

    override val isPrepared: Boolean
        get() = lazyInitEnabled

    /**
     * Because the event is sticky, it is delivered on registration even if it was posted while the
     * fragment was stopped. It is then removed so the next onStart does not deliver it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventUpdateFeedMusic(event: TaskUpdatedEvent) {
        Logger.i("onEventUpdateFeedMusic event:$event")
        EventBus.removeStickyEvent(event)
        feedAdapter.updateFeed(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventUpdateTitle(event: TitleChangedEvent) {
        Logger.i("onEventUpdateTitle event:$event")
        EventBus.removeStickyEvent(event)
        // Only titles from the details screen this fragment opened are applied, and they go to the
        // feed that was last long-pressed.
        if (event.tag == TAG) {
            (currentFeed as? FeedMusic)?.apply {
                title = event.title
                feedAdapter.updateFeed(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped arrive only through the sticky delivery on the next start.
        EventBus.register(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is passed on so the permission helper can handle the notification permission
        // it requested in prependFeed.
        permissionHelper.onRequestPermissionsResult(requestCode)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(this)
    }
}
