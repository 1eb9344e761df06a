/*
 * Shows a scrollable feed of music items with a banner carousel, swipe-to-refresh, paged loading
 * and a per-item more menu, all driven by a view model. The fragment watches the view model's
 * LiveData streams and turns each state into adapter or footer changes, while user actions
 * (scrolling, swiping, menu choices) call back into the view model. Setup runs once in onLazyLoad:
 * observers are attached, cached music is shown, views and listeners are built, a first page is
 * requested, and a periodic refresh loop is started. Playback callbacks and EventBus events update
 * single items in place, and the bus is only listened to between onResume and onPause.
 */
package app.ui.create

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.net.FeedResultMetadata
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.api.CheckVersionResult
import com.talvaro.podcast.ui.Refreshable
import com.talvaro.podcast.ui.details.DetailsAction
import com.talvaro.podcast.widget.RecyclerStatusItem
import com.google.android.material.appbar.AppBarLayout
import cyrolia.dialog.NavigateResultHandler
import cyrolia.dialog.SourcePickerDialog
import app.binding.HomeBinding
import app.config2.PageRoutes
import app.feed.Feed
import app.feed.FeedMusic
import app.feed.adapter.FeedAdapter
import app.feed.adapter.FeedSpacingDecoration
import app.files.relativeRect
import app.files.scrollToTop
import app.files.withIoDispatcher
import app.koin.getApplication
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.model.HomeBanner
import app.playback.updatePlayback
import app.repo.MusicRepo
import app.resources.DimensionKt.dpToPx
import app.router.core.RouterExtensionsKt.startContextIntent
import app.router.core.RouterExtensionsKt.startFragmentIntent
import app.router.core.RouterExtensionsKt.startFragmentPath
import app.toast.ToastUtils
import app.ui.widget.AppBarStateListener
import app.ui.widget.EndlessScrollListener
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import app.update.UpdateDialog
import app.update.UpdateManager
import app.widget.BannerAdapter
import com.talvaro.viewbinding.ViewBindingProperty
import app.account.AppCleaner
import androidx.core.content.ContextCompat
import events.EventBusHelper
import event.TaskUpdatedEvent
import events.TitleChangedEvent as TitleUpdatedEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.log.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.action.ActionResults
import permission.NotificationPermissionDelegate
import ui.widget.MainPlayableFragment

class CreateFragment : MainPlayableFragment(), Refreshable {

    /**
     * Yields null instead of throwing when there is no view yet or binding fails, so every user
     * below must handle a missing binding.
     */
    private val binding by ViewBindingProperty {
        try {
            view?.let { HomeBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    private val viewModel: CreateViewModel by viewModels()
    private val permissionHelper = NotificationPermissionDelegate(this)
    private var statusItem: RecyclerStatusItem? = null
    private val bannerAdapter = BannerAdapter()
    /**
     * Set on long click so that a later title event sent back with this fragment's TAG knows which
     * item to rename.
     */
    private var currentFeed: Feed? = null
    /**
     * Created lazily by getPlayerController and disposed in onDestroyView; holding null means the
     * next call builds a new one.
     */
    private var playerController: UpdateManager? = null
    private var manualPopup: CreateTipsPopup? = null
    private var moreMenu: MoreMenu? = null

    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            // Passing false asks for the next page rather than a reload; resetLoading in
            // handleRefreshState re-arms this listener after each result.
            viewModel.fetchPage(false)
        }
    }

    private val feedAdapter = FeedAdapter(object : FeedAdapter.OnFeedActionListener {
        override fun onFeedClick(position: Int, feed: Feed) {
            // Taps on anything other than FeedMusic are ignored.
            if (feed is FeedMusic) {
                updatePlayback(feed)
            }
        }

        override fun onFeedLongClick(position: Int, feed: Feed) {
            val context = context ?: return
            if (feed !is FeedMusic) return
            currentFeed = feed
            // TAG is passed along so that the title event coming back can be matched in
            // onEventUpdateTitle.
            startContextIntent(
                context,
                DetailsAction.INSTANCE.buildIntent(feed.taskId, true, TAG)
            )
        }

        override fun onFeedViewClick(view: View, position: Int, feed: Feed) {
            showMorePopup(view, position, feed)
        }
    })

    override fun onPause() {
        super.onPause()
        // Sticky events that arrive while paused are kept by the bus and delivered on the next
        // register in onResume.
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    override fun onDestroyView() {
        playerController?.dispose()
        playerController = null
        super.onDestroyView()
    }

    override val isPrepared: Boolean = true

    override val layoutId: Int = R.layout.g0

    override fun onLazyLoad() {
        super.onLazyLoad()
        observeData()
        initData()
        initViews()
        startAutoRefresh()
        // observeData and initViews both return early when binding is null, so a lazy load before
        // the view exists sets up nothing but the data load, the refresh loop and the version
        // check.
        getPlayerController().checkVersion()
    }

    private fun getPlayerController(): UpdateManager {
        if (playerController == null) {
            // The callback routes the version result to onUpdateInfo.
            playerController = UpdateManager { onUpdateInfo(it) }
        }
        return playerController!!
    }

    private fun onUpdateInfo(result: CheckVersionResult) {
        // Holds the dialog back until the fragment is resumed, so a result arriving in the
        // background does not show a dialog over another screen.
        lifecycleScope.launchWhenResumed {
            UpdateDialog.showDialog(childFragmentManager, result)
        }
    }

    private fun onBannerClick(position: Int) {
        // Banners without a jump URL do nothing when tapped.
        bannerAdapter.getItem(position)?.activityJumpUrl?.let { url ->
            startFragmentPath(this, url)
        }
    }

    private fun observeData() {
        val binding = binding ?: return

        viewModel.userLiveData.observe(viewLifecycleOwner) { state ->
            handleRefreshState(binding, state)
        }

        viewModel.detailLiveData.observe(viewLifecycleOwner) { result ->
            handleFeedPage(result)
        }

        viewModel.resultLiveData.observe(viewLifecycleOwner) { status ->
            handleLoadStatus(status)
        }

        viewModel.listLiveData.observe(viewLifecycleOwner) { banners ->
            handleBanners(binding, banners)
        }

        viewModel.pairLiveData.observe(viewLifecycleOwner) { (isSuccess, feed) ->
            handleFeedActionResult(isSuccess, feed)
        }
    }

    private fun handleRefreshState(binding: HomeBinding, state: LoadState) {
        // Decides between the swipe spinner and the list footer. An automatic refresh hides both
        // so the periodic poll stays silent, a manual refresh shows only the spinner, and any
        // other start (a next-page load) shows the footer loader.
        when (state) {
            is LoadState.LoadStart -> {
                when {
                    state.isAutoRefresh -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                        feedAdapter.hideFooter()
                    }

                    state.isRefresh -> {
                        binding.swipeRefreshLayout.isRefreshing = true
                        feedAdapter.hideFooter()
                    }

                    else -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                        feedAdapter.showFooterLoading()
                    }
                }
            }

            is LoadState.LoadError -> {
                binding.swipeRefreshLayout.isRefreshing = false
                feedAdapter.hideFooter()
                // Without resetLoading the endless listener would stay in its loading state and
                // never ask for another page.
                scrollListener.resetLoading()
                updateEmptyState()
            }

            is LoadState.LoadSuccess -> {
                binding.swipeRefreshLayout.isRefreshing = false
                scrollListener.resetLoading()
                scrollListener.setHasMore(state.isHasMore)
                // A feed count of 1 is treated as the list holding only the trailing emptyFeed
                // placeholder, so the end-of-list footer is suppressed for it; any other count
                // with no more pages shows the end-of-list footer.
                if (!state.isHasMore && feedAdapter.getFeedCount() != 1) {
                    // Example: no more pages and 6 feeds shows the end footer; no more pages and 1
                    // feed hides it.
                    feedAdapter.showFooterEnd()
                } else {
                    feedAdapter.hideFooter()
                }
            }
        }
    }

    private fun handleFeedPage(result: FeedResultMetadata) {
        // A refresh replaces the whole list and adds the placeholder at the end, while a page load
        // only appends what came back.
        val pageable = result.pageable
        val isRefresh = result.refresh
        val feeds = pageable.getDataOrEmpty()
        if (isRefresh) {
            val feedList = feeds + PageRoutes.emptyFeed()
            feedAdapter.setFeeds(feedList)
        } else {
            feedAdapter.appendFeeds(feeds)
        }
        // Example: a refresh with 0 feeds gives true; an appended page of 0 feeds gives true only
        // if the adapter holds at most 1 item (the placeholder), so 0 feeds appended to 6 gives
        // false.
        val isEmpty = feeds.isEmpty() && (isRefresh || feedAdapter.getFeedCount() <= 1)
        feedAdapter.setMoreStatusVisible(isEmpty)
    }

    private fun handleLoadStatus(status: PayloadState) {
        // The payload's string form is used as the feed id that the adapter looks up.
        val feedId = status.payload?.toString()
        when (status) {
            is PayloadState.PayloadStart -> {
                // Start marks the item as busy, error clears that mark, and success removes the
                // item from the list.
                feedAdapter.setFeedState(feedId, true)
            }

            is PayloadState.PayloadError -> {
                feedAdapter.setFeedState(feedId, false)
            }

            is PayloadState.PayloadSuccess -> {
                feedAdapter.removeFeed(feedId)
            }
        }
    }

    private fun handleBanners(binding: HomeBinding, banners: List<HomeBanner>?) {
        if (!banners.isNullOrEmpty()) {
            binding.banners.visibility = View.VISIBLE
            bannerAdapter.setData(banners)
            // Swiping is allowed only with two or more banners.
            binding.banners.setScrollable(banners.size > 1)
            binding.bannerIndicator.bindViewPager(binding.banners)
            // Posted so the indicator refreshes after the pager has taken the new data, not in the
            // same frame.
            binding.bannerIndicator.post { binding.bannerIndicator.refresh() }
        } else {
            binding.banners.visibility = View.GONE
        }
    }

    private fun handleFeedActionResult(isSuccess: Boolean, feed: FeedMusic?) {
        if (feed != null) {
            // A returned feed means an item changed and is replaced in the adapter; without one
            // only a message is shown. Each branch picks a success or failure string.
            ToastUtils.showToast(if (isSuccess) R.string.a1 else R.string.c1)
            feedAdapter.updateFeedMusic(feed)
        } else {
            ToastUtils.showToast(if (isSuccess) R.string.Z0 else R.string.b1)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        val binding = binding ?: return
        initBanner()
        // Both popups are built against the root view's context and are closed by the app bar
        // listener below.
        manualPopup = CreateTipsPopup(binding.root.context)
        moreMenu = MoreMenu(binding.root.context, object : MoreMenu.Listener {
            override fun onReloadRequested(feedId: String) {
                viewModel.reloadTaskInfo(feedId)
            }

            override fun onDetailRequested(feedMusic: FeedMusic) {
                // The second argument is the negation of isPublished.
                viewModel.loadTaskDetail(feedMusic.taskId, !feedMusic.isPublished)
            }
        })
        // 初始化导入文件背景
        val listene = ShadowShapeBuilder()
        listene.setCornerRadius(dpToPx(12f))
        listene.setColors(
            listOf(
                ContextCompat.getColor(getApplication(), R.color.F),
                ContextCompat.getColor(getApplication(), R.color.D)
            )
        )
        binding.importFileBg.background = ShadowShapeDrawable(listene)
        // 初始化创建文件夹背景
        val builder = ShadowShapeBuilder()
        builder.setCornerRadius(dpToPx(12f))
        builder.setColors(
            listOf(
                ContextCompat.getColor(getApplication(), R.color.U0),
                ContextCompat.getColor(getApplication(), R.color.B)
            )
        )
        binding.fileCreateBg.background = ShadowShapeDrawable(builder)
        statusItem = RecyclerStatusItem(binding.root.context).apply {
            showNetworkErrorState()
        }
        // The status item starts in the network-error state and is handed to the adapter, which
        // decides when to show it.
        feedAdapter.setStatusItem(statusItem!!)

        binding.recyclerView.apply {
            addItemDecoration(FeedSpacingDecoration())
            layoutManager = LinearLayoutManager(binding.root.context)
            // No item animator, so the frequent item refreshes from playback do not flash.
            itemAnimator = null  // 禁用默认动画
            adapter = feedAdapter
            addOnScrollListener(scrollListener)
        }
        // 下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // true requests a full reload from the first page.
            viewModel.fetchPage(true)
        }

        binding.appBar.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                super.onStateChanged(appBarLayout, state)
                // Any app bar state other than 0 closes whichever popup is open, so an anchored
                // popup does not stay put while the header moves.
                if (state != 0) {
                    val mPopup = manualPopup
                    if (mPopup != null && mPopup.isShowing) {
                        mPopup.closePopup()
                    }
                    val more = moreMenu
                    if (more != null && more.isShowing) {
                        more.closeMenu()
                    }
                }
            }

            override fun onExpanded() {
                // 展开状态
                binding.swipeRefreshLayout.apply {
                    isRefreshing = false  // 重置刷新状态
                    // Pull-to-refresh works only while the app bar is expanded; onIdle turns it
                    // off again.
                    isEnabled = true      // 启用下拉刷新
                }
            }

            override fun onCollapsed() {
                // 折叠状态
            }

            override fun onIdle() {
                //空闲状态
                binding.swipeRefreshLayout.isEnabled = false
            }
        })

        binding.createManualImg.setClickAction {
            val popup = manualPopup
            if (popup != null && popup.isShowing) {
                popup.closePopup()
            } else {
                // The anchor rect is measured relative to the root so the popup lines up with the
                // icon inside this layout.
                popup?.showAtAnchor(binding.createManualImg.relativeRect(binding.root))
            }
        }
        binding.importFileLayout.setClickAction {
            // 导入时长文件
            startFragmentIntent(this, ActionResults.routeFor(SourcePickerDialog::class))
        }
        binding.fileCreateLayout.setClickAction {
            // 创建文件夹
            startFragmentIntent(this, ActionResults.routeFor(NavigateResultHandler::class))
        }
        // The footer starts hidden; the first LoadStart from this fetch decides what shows next.
        feedAdapter.hideFooter()
        viewModel.fetchPage(true)
        // loadUserList is called after the first page is requested.
        viewModel.loadUserList()
    }

    private fun restoreMoreStatus(position: Int) {
        // Uses a payload so the adapter can do a partial rebind of just that row instead of
        // rebinding it fully.
        feedAdapter.notifyItemChanged(position, "revert_more_status")
    }

    private fun updateEmptyState() {
        val count = feedAdapter.getFeedCount()
        // Example: 0 items puts the placeholder in and shows the status; 1 item shows it only if
        // that item is the placeholder, matched by its taskId; 2 or more hide it.
        val visible = when {
            count == 0 -> {
                val emptyFeed = PageRoutes.emptyFeed()
                feedAdapter.setFeeds(listOf(emptyFeed))
                true
            }
            count == 1 -> {
                val emptyFeed = PageRoutes.emptyFeed()
                val hasEmptyFeed = feedAdapter.getFeedById<Feed>(emptyFeed.taskId) != null
                hasEmptyFeed
            }
            else -> false
        }
        feedAdapter.setMoreStatusVisible(visible)
    }

    private fun initBanner() {
        binding?.let { binding ->
            binding.banners.setAdapter(bannerAdapter)
            // Single taps are passed on with the banner's position.
            binding.banners.setOnSingleTouch(this::onBannerClick)
        }
    }

    private fun initData() = lifecycleScope.launch {
        // Reads stored music on the IO dispatcher and puts it on screen before the network page
        // arrives. Both this result and a refresh page call setFeeds, so whichever comes in last
        // sets the list.
        val result = withIoDispatcher { MusicRepo.instance.getAllMusic() }
        feedAdapter.setFeeds(result + PageRoutes.emptyFeed())
        feedAdapter.setMoreStatusVisible(result.isEmpty())
    }

    /**
     * 添加一个 Feed 到列表的前端
     * @param feed 要添加的 Feed 对象（不能为 null）
     */
    fun addFeed(feed: Feed) {
        val newFeeds = listOf(feed)
        feedAdapter.prependFeeds(newFeeds)
        // After the prepend the count is 1 only if the adapter was empty before, so the status
        // shows only in that case.
        feedAdapter.setMoreStatusVisible(feedAdapter.getFeedCount() == 1)
        // Scrolls to the top so the new item is in view.
        clear()
        permissionHelper.requestNotificationPermission(false)
    }

    fun showMorePopup(view: View, position: Int, feed: Feed) {
        val binding = binding ?: return
        if (feed !is FeedMusic) return
        // position is captured when the menu opens; when it closes, that row's more status is
        // restored.
        moreMenu?.setOnDismissListener { restoreMoreStatus(position) }
        moreMenu?.show(
            feedMusic = feed,
            anchorRect = view.relativeRect(binding.root),
            showDelete = true
        )
    }

    fun startAutoRefresh() = lifecycleScope.launch {
        // Waits 15 seconds before the first check and then repeats every 15 seconds. The loop runs
        // in the fragment's lifecycleScope, so it ends when that scope is cancelled.
        delay(15000L)
        while (isActive) {
            // Only refreshes while resumed and when AppCleaner.isIdle() and
            // feedAdapter.hasUnfinishedMusic() both hold; the second argument marks the fetch as
            // automatic so the swipe spinner stays hidden.
            if (isResumed && AppCleaner.isIdle() && feedAdapter.hasUnfinishedMusic()) {
                // The second argument true marks it as automatic, which in handleRefreshState
                // hides both spinner and footer.
                viewModel.fetchPage(true, true)
                Logger.i("has composing refresh")
            }
            delay(15000L)
        }
    }

    /**
     * 更新列表中的 Feed
     *
     * @param feed 要更新的 Feed 对象（不能为 null）
     */
    fun updateFeed(feed: Feed) {
        feedAdapter.updateFeed(feed)
    }

    override fun refresh(focusClear: Boolean) {
        if (focusClear) {
            // With focusClear the list is reduced to the placeholder alone before reloading, so
            // stale items are not shown while waiting.
            feedAdapter.setFeeds(listOf(PageRoutes.emptyFeed()))
        }
        viewModel.fetchPage(true)
    }

    override fun renderBuffering(playBuffering: PlayBuffering) {
        // Each playback callback is routed to the row whose id matches mediaId.
        feedAdapter.refreshFeedItem(
            playBuffering.mediaId,
            playBuffering.percent,
        )
    }

    override fun renderPosition(playPosition: PlayPosition) {
        feedAdapter.refreshFeedItem(
            playPosition.mediaId,
            playPosition
        )
    }

    override fun renderState(state: PlaybackState) {
        feedAdapter.refreshFeedItem(
            state.mediaId,
            state
        )
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUpdateFeedMusic(event: TaskUpdatedEvent) {
        Logger.i("onEventUpdateFeedMusic event:$event")
        // The sticky copy is removed so it is not delivered again on the next onResume.
        EventBusHelper.removeStickyEvent(event)
        feedAdapter.updateFeed(event.feed)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUpdateTitle(event: TitleUpdatedEvent) {
        Logger.i("onEventUpdateTitle event:$event")
        EventBusHelper.removeStickyEvent(event)
        // Only title changes tagged with this fragment's TAG apply, and only to the item last
        // long-clicked.
        if (event.tag == TAG) {
            (currentFeed as? FeedMusic)?.let { feedMusic ->
                feedMusic.title = event.title
                feedAdapter.updateFeed(feedMusic)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is passed on to the permission delegate.
        permissionHelper.onRequestPermissionsResult(requestCode)
    }

    override fun clear() {
        // Does nothing when there is no binding.
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.scrollToTop()
        }
    }

    companion object {
        /**
         * Sent with the details intent and compared in onEventUpdateTitle.
         */
        const val TAG = "CreateFragment"
    }
}
