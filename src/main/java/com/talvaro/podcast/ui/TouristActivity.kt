/*
 * Shows a paged feed list with pull-to-refresh and endless scrolling, mirrors the podcast player's
 * state into the matching rows, and sends most other interactions to a consent dialog. Load
 * requests go to the view model through loadCategories. Its state LiveData drives the refresh
 * spinner, the footer and the scroll listener, and its loadStatus LiveData delivers pages that
 * either replace or extend the adapter's list. Player events, positions and buffering updates are
 * matched to rows by media id. Accepting the dialog records acceptance, opens MainActivity and
 * closes this screen.
 */
package com.talvaro.podcast.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.FeedAdapter
import app.community.CommunityViewModel
import app.config2.HintPolicy
import app.koin.appContext
import app.feed.Feed
import app.feed.FeedMusic
import app.router.core.navigate as startActivityIntent
import app.playback.playItem
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.protocol.PrivacyProtocolDialogFragment
import app.resources.DimensionKt.dpToPxInt as dpToPx
import app.resources.DimensionKt.dpToPx as dpToPxFloat
import app.router.action.ActionResults
import ext.applyInsets
import ext.setSystemBarColor
import app.ui.widget.EndlessScrollListener
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import com.talvaro.podcast.R
import com.talvaro.podcast.activity.GuideActivity
import com.talvaro.podcast.databinding.ActivityTouristBinding
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.net.FeedResultMetadata
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.ui.widget.BottomNavigationLayout
import com.talvaro.podcast.widget.RecyclerStatusItem
import com.talvaro.viewbinding.viewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TouristActivity : AppCompatActivity() {

    val binding: ActivityTouristBinding by viewBinding(ActivityTouristBinding::bind)

    val viewModel by viewModels<CommunityViewModel>()
    /**
     * Created in setupViews in its empty state and handed to the adapter, which shows or hides it
     * through setMoreStatusVisible.
     */
    private var statusItem: RecyclerStatusItem? = null

    /**
     * A click only plays FeedMusic items and ignores every other Feed type, while a long click on
     * any item opens the consent dialog.
     */
    private val adapter: FeedAdapter = FeedAdapter(object : FeedAdapter.OnFeedActionListener {
        override fun onFeedClick(position: Int, feed: Feed) {
            if (feed !is FeedMusic) return
            feed.playItem()
        }

        override fun onFeedLongClick(position: Int, feed: Feed) {
            showStyleDialog()
        }
    })

    /**
     * Asks for the next page. It differs from the initial load and pull-to-refresh calls only in
     * its second argument, which is false here. handleLoadState releases the listener's loading
     * lock on both success and error.
     */
    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            viewModel.loadCategories(false, false, null, false)
        }
    }

    /**
     * Media id from the last playback event, kept so the row that played before can be reset when
     * playback moves to another item.
     */
    private var playingId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The system bar colour is applied before super.onCreate.
        setSystemBarColor(
            color = ContextCompat.getColor(appContext, R.color.tourist_bar)
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tourist)
        applyInsets(binding.root)
        GuideActivity.showGuide = false
        // Observers are registered before setupViews sends the first load request.
        initObservers()
        setupViews()
    }

    private fun initObservers() {
        val t = binding
        // 1. 监听播放事件
        PodcastController.getEventsLiveData().observe(this) { d ->
            handlePlayState(t, d)
        }
        // Each flow gets its own coroutine because collectLatest suspends until lifecycleScope is
        // cancelled, so one collector would block the next.
        lifecycleScope.launch {
            PodcastController.getPositionFlow().collectLatest { d ->
                applyPlayPosition(d)
            }
        }

        lifecycleScope.launch {
            PodcastController.getSpeedFlow().collectLatest { d ->
                applyPlayBuffering(d)
            }
        }

        // 2. 监听加载状态
        viewModel.state.observe(this) { m ->
            handleLoadState(t, m)
        }

        // 3. 监听数据变化
        viewModel.loadStatus.observe(this) { k ->
            handleFeedResult(k)
        }

    }

    private fun handlePlayState(t: ActivityTouristBinding, d: PlaybackState) {
        val lastId = playingId
        // When the media id changes, the old row gets a Stop state about 50 ms later, while the
        // new row updates at once. For example, with A playing and an event for B arriving, B
        // refreshes now and A gets Stop(A) after the delay. The first event, with playingId still
        // null, resets nothing.
        if (lastId != null && lastId != d.mediaId) {
            t.root.postDelayed({ restorePlayingState(lastId) }, 50)
        }
        playingId = d.mediaId
        applyPlayState(d)
    }

    private fun applyPlayState(playingMedia: PlaybackState) {
        adapter.refreshFeedItem(playingMedia.mediaId, playingMedia)
    }

    private fun applyPlayPosition(playingMedia: PlayPosition) {
        adapter.refreshFeedItem(playingMedia.mediaId, playingMedia)
    }

    private fun applyPlayBuffering(playBuffering: PlayBuffering) {
        // Buffering updates only the row's percent, not its full playback state.
        adapter.refreshFeedItem(playBuffering.mediaId, playBuffering.percent)
    }

    private fun restorePlayingState(mediaKey: String) {
        applyPlayState(PlaybackState.Stop(mediaKey))
    }

    private fun handleLoadState(t: ActivityTouristBinding, m: LoadState) {
        when (m) {
            is LoadState.LoadStart -> {
                // A refresh shows the swipe spinner and hides the footer, and a load-more shows
                // the footer spinner instead.
                if (m.refresh) {
                    t.swipeRefreshLayout.isRefreshing = true
                    adapter.hideFooter()
                } else {
                    // 加载更多
                    t.swipeRefreshLayout.isRefreshing = false
                    adapter.showFooterLoading()
                }
            }

            is LoadState.LoadSuccess -> {
                // On success the loading lock is released and hasMore decides whether the listener
                // may fetch again. When it is false, the end footer is shown.
                adapter.setMoreStatusVisible(false)
                t.swipeRefreshLayout.isRefreshing = false
                scrollListener.resetLoading()
                scrollListener.setHasMore(m.hasMore)
                if (m.hasMore) {
                    adapter.hideFooter()
                } else {
                    adapter.showFooterEnd()
                }
            }

            is LoadState.LoadError -> {
                t.swipeRefreshLayout.isRefreshing = false
                adapter.hideFooter()
                scrollListener.resetLoading()
                // After a failure the status item is shown only if the list holds no feeds.
                updateEmptyState()
            }
        }
    }

    private fun handleFeedResult(k: FeedResultMetadata) {
        val pageable = k.pageable
        val isRefresh = k.refresh

        // 更新数据
        val feeds = pageable.data
        // Refresh results replace the whole list, and other results are appended after the
        // existing items.
        if (isRefresh) {
            adapter.setFeeds(feeds)
        } else {
            adapter.appendFeeds(feeds)
        }
    }

    private fun setupViews() {
        val t = binding

        // 设置底部导航
        val builder = ShadowShapeBuilder().apply {
            setCornerRadius(dpToPxFloat(16f))
            setFillColor(ContextCompat.getColor(appContext, R.color.bottom_nav_fill))
            setStrokeWidth(2f)
            setShadowRadius(dpToPxFloat(20f))
            setShadowColor(ContextCompat.getColor(appContext, R.color.bottom_nav_shadow))
        }
        t.bottomNavigationLayout.background = ShadowShapeDrawable(builder)
        // 设置当前选中状态
        t.bottomNavigationLayout.selectPosition(1)
        // 设置点击事件
        t.bottomNavigationLayout.callback = (object : BottomNavigationLayout.Callback {
            override fun onItemReselected(index: Int) {

            }

            // Index 1 is never intercepted. Any other index opens the consent dialog and returns
            // true. For example, a tap on index 0 shows the dialog and reports the tap as
            // intercepted.
            override fun onTapIntercepted(index: Int): Boolean {
                val interceptAction = index == 1
                if (!interceptAction) {
                    showStyleDialog()
                }
                return !interceptAction
            }

            override fun onItemSelected(index: Int) {

            }

            override fun onItemDoubleTapped(index: Int) {

            }
        })


        // 设置RecyclerView
        statusItem = RecyclerStatusItem(t.root.context)
        statusItem?.showEmptyState()
        // statusItem was assigned just above, so the non-null assertion holds here.
        adapter.setStatusItem(statusItem!!)
        t.recyclerView.addItemDecoration(SpacingDecoration())
        t.recyclerView.layoutManager = LinearLayoutManager(t.root.context)
        t.recyclerView.adapter = adapter
        t.recyclerView.addOnScrollListener(scrollListener)

        // 设置下拉刷新
        t.swipeRefreshLayout.setOnRefreshListener {
            // Uses the same arguments as the initial load, so pulling down reloads from the first
            // page.
            viewModel.loadCategories(false, true, null, false)
        }

        // 设置空脚部
        adapter.hideFooter()

        // 初始加载数据
        viewModel.loadCategories(false, true, null, false)
    }

    /**
     * Pads every item by 20 dp left and right and 10 dp top and bottom. Because offsets add up,
     * the gap between two neighbouring items is 20 dp.
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val verticalSpacing = dpToPx(10f)
        private val horizontalSpacing = dpToPx(20f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(
                horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing
            )
        }
    }

    fun updateEmptyState() {
        // The status item is shown only when the adapter holds zero feeds.
        adapter.setMoreStatusVisible(adapter.getFeedCount() == 0)
    }

    fun showStyleDialog() {
        // The callback receives the dialog's boolean result.
        PrivacyProtocolDialogFragment.show(supportFragmentManager, "style_tourist") { ok ->
            onStyleChosen(ok)
        }
    }

    private fun onStyleChosen(ok: Boolean) {
        // If declined, the activity stays as it is.
        if (!ok) return

        // Acceptance is recorded before MainActivity starts, and finish then removes this screen
        // from the back stack.
        HintPolicy.setAccepted(true)
        startActivityIntent(ActionResults.intentFor(MainActivity::class))
        finish()
    }
}
