/*
 * Shows a two-column staggered grid of recommended feeds for a selectable category, with a
 * horizontal category strip above it. Setup waits for onLazyLoad, which subscribes to three
 * ViewModel streams and then wires both lists and requests the categories. Load states drive the
 * swipe spinner, the footer and the status item, while result pages replace or extend the
 * adapter's feeds. Scrolling to the end loads the next page, and a failed refresh falls back to
 * feeds stored locally for the current category. Playback updates are passed on to the matching
 * feed item, and a title event carrying this fragment's TAG renames the long-pressed feed while
 * the fragment is resumed.
 */
package app.community

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import event.EventBus
import events.TitleChangedEvent
import app.feed.Feed
import app.feed.FeedMusic
import app.feed.adapter.FeedAdapter
import app.files.scrollToTop
import app.files.withIoDispatcher
import app.log.Logger
import app.media.playback.PlayBuffering
import app.media.playback.PlayPosition
import app.playback.playFeed
import app.repo.MusicRepo
import app.resources.DimensionKt.dpToPxInt
import app.router.core.RouterExtensionsKt.startContextIntent
import app.ui.widget.EndlessScrollListener
import com.talvaro.podcast.R
import app.binding.PageListBinding
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.net.FeedResultMetadata
import com.talvaro.podcast.net.LoadState
import com.talvaro.podcast.net.api.RecommendCategory
import com.talvaro.podcast.ui.Refreshable
import com.talvaro.podcast.ui.details.DetailsAction
import com.talvaro.podcast.widget.RecyclerStatusItem
import com.talvaro.viewbinding.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.widget.MainPlayableFragment

class CommunityFragment : MainPlayableFragment(), Refreshable {
    override val layoutId: Int = R.layout.fragment_community
    val lazyLoad: Boolean = true

    private val binding: PageListBinding? by viewBinding(PageListBinding::bind)

    private val viewModel by viewModels<CommunityViewModel>()

    /**
     * Only FeedMusic items react. A long press stores the feed in currentFeed and passes TAG to
     * the details intent, so onEventUpdateTitle can match a later title event back to that feed.
     */
    private val feedAdapter: FeedAdapter = FeedAdapter(object : FeedAdapter.OnFeedActionListener {
        override fun onFeedClick(position: Int, feed: Feed) {
            if(feed !is FeedMusic) return
            playFeed(feed)
        }

        override fun onFeedLongClick(position: Int, feed: Feed) {
            val context = context ?: return
            if(feed !is FeedMusic) return
            currentFeed = feed
            startContextIntent(context, DetailsAction.INSTANCE.buildIntent(feed.taskId, true, TAG))
        }

    })

    /**
     * Requests the next page (refresh false) of the selected category whenever scrolling reaches
     * the end; handleFeedState resets its loading flag and hasMore after every result.
     */
    private val refreshListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            viewModel.loadRecommend(false, categoryId)
        }
    }

    /**
     * Null until categories arrive, then set to the first category unless one was already chosen.
     */
    private var categoryId: String? = null
    private var currentFeed: Feed? = null
    private var statusItem: RecyclerStatusItem? = null

    /**
     * Category list adapter
     */
    private val categoryAdapter = CategoryAdapter(::onCategorySelected)

    /**
     * Kept in a field so showLoadingState can make it recompute span assignments later.
     */
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    /**
     * Observers are registered before setupViews because setupViews already starts the first
     * category load.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()

        observeViewModel()
        setupViews()
    }

    /**
     * Passes a null category id, unlike reloadFeed, which passes the selected one.
     */
    override fun refresh(focusClear: Boolean) {
        if (focusClear) {
            feedAdapter.setFeeds(null)
        }
        viewModel.loadCategories(true, true, null, false)
    }

    override fun onPause() {
        super.onPause()

        // Registration is limited to the resumed period, so sticky title events are handled only
        // while the fragment is in front; the isRegistered checks keep repeated callbacks from
        // registering twice.
        if (EventBus.isRegistered(this)) {
            EventBus.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()

        if (!EventBus.isRegistered(this)) {
            EventBus.register(this)
        }
    }

    private fun observeViewModel() {
        // With no binding, nothing is observed.
        binding?.let { binding ->
            viewModel.state.observe(viewLifecycleOwner) { handleFeedState(binding, it) }
            viewModel.loadStatus.observe(viewLifecycleOwner) { handleFeedListResult(it) }
            viewModel.categories.observe(viewLifecycleOwner) { handleCategories(it) }
        }
    }

    private fun handleFeedState(binding: PageListBinding, state: LoadState) {
        when (state) {
            is LoadState.LoadStart -> {
                if (state.refresh) {
                    // A refresh over existing items shows only the pull spinner; over an empty
                    // list it shows the full-page loading status instead.
                    if (feedAdapter.getFeedCount() > 0) {
                        binding.swipeRefreshLayout.isRefreshing = true
                    } else {
                        //refresh data
                        showLoadingState()
                    }
                    feedAdapter.hideFooter()
                } else {
                    // A page load never uses the pull spinner; progress shows in the footer.
                    binding.swipeRefreshLayout.isRefreshing = false
                    //footer loading
                    feedAdapter.showFooterLoading()
                }
            }

            is LoadState.LoadError -> {
                binding.swipeRefreshLayout.isRefreshing = false
                feedAdapter.hideFooter()
                // Cleared so the next scroll to the end can try the page again.
                refreshListener.resetLoading()
                if (state.refresh) {
                    // A failed refresh falls back to local data using the ViewModel's current
                    // category id, not this fragment's categoryId field. A failed page load keeps
                    // the current items.
                    val categoryId = viewModel.currentCategoryId
                    fetchLocalFeed(categoryId)
                } else {
                    updateEmptyState()
                }
            }

            is LoadState.LoadSuccess -> {
                //hide load more
                binding.swipeRefreshLayout.isRefreshing = false
                feedAdapter.setMoreStatusVisible(false)
                refreshListener.resetLoading()
                // With hasMore false the scroll listener stops asking for pages, and the footer
                // shows the end marker.
                refreshListener.setHasMore(state.hasMore)
                if (state.hasMore) {
                    feedAdapter.hideFooter()
                } else {
                    //=> <No more data>
                    feedAdapter.showFooterEnd()
                }
            }
        }
    }

    /**
     * A refresh result replaces the list and a page result is appended after it.
     */
    private fun handleFeedListResult(result: FeedResultMetadata) {
        val pageable = result.pageable
        val refresh = result.refresh
        val data = pageable.data
        if (refresh) {
            feedAdapter.setFeeds(data)
        } else {
            feedAdapter.appendFeeds(data)
        }
    }

    private fun handleCategories(categories: List<RecommendCategory>) {
        // Keeps an earlier choice when categories reload; with no choice and categories [A, B], A
        // is selected. An empty list leaves the id null.
        if(categoryId.isNullOrEmpty()) {
            categoryId = categories.firstOrNull()?.categoryId
        }
        categoryAdapter.updateData(categoryId, categories)
    }

    private fun setupViews() {
        binding?.let { binding ->
            binding.categoryList.run {
                layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                addItemDecoration(FeedSpacingDecoration())
                adapter = categoryAdapter
            }

            // The status item starts in its empty state and is shared with the adapter, which
            // shows it through setMoreStatusVisible.
            val statusItem = RecyclerStatusItem(binding.root.context).apply {
                configLoadingPage(::styleLoadingPage)
                showEmptyState()
            }
            this.statusItem = statusItem
            feedAdapter.setStatusItem(statusItem)

            binding.recyclerView.layoutManager = layoutManager
            //Add item decoration
            binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Every side gets 6dp, so neighbouring cards end up 12dp apart.
                private val spacing = dpToPxInt(6f)
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    outRect.set(spacing, spacing, spacing, spacing)

                    // Mark headers and footers to occupy all spans
                    val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    // Headers and footers span both columns; other items take one column.
                    params.isFullSpan = feedAdapter.isHeaderPosition(position) || feedAdapter.isFooterPosition(position)
                    view.layoutParams = params
                }
            })

            binding.recyclerView.adapter = feedAdapter
            binding.recyclerView.addOnScrollListener(refreshListener)
            binding.swipeRefreshLayout.setOnRefreshListener { reloadFeed() }

            // Hidden until the first LoadStart decides what the footer shows.
            feedAdapter.hideFooter()

            //Launch feed first
            viewModel.loadCategories(true, true, null, false)
        }
    }

    private fun styleLoadingPage(bgView: ImageView) {
        val params = bgView.layoutParams as ConstraintLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // With full width, the height follows the ratio: width 335 to height 948.
        params.dimensionRatio = "335:948"
        bgView.layoutParams = params
        bgView.setImageResource(R.drawable.bg_loading_page)
    }

    /**
     * Reloads categories but keeps the selected category, so pull-to-refresh stays on the same
     * tab.
     */
    private fun reloadFeed() {
        viewModel.loadCategories(
            true, true,
            categoryId, false,
        )
    }

    /**
     * Ends the loading display and shows the status item only when no feeds are left; for example,
     * zero local feeds after a failure show it, and three feeds hide it.
     */
    private fun updateEmptyState() {
        statusItem?.hideLoading()
        val isEmpty = feedAdapter.getFeedCount() == 0
        feedAdapter.setMoreStatusVisible(isEmpty)
    }

    fun showLoadingState() {
        statusItem?.showLoading()
        feedAdapter.setMoreStatusVisible(true)
        // Posted to run after the next layout, when the status item's full-span flag has been set
        // by the item decoration.
        binding?.recyclerView?.post { layoutManager.invalidateSpanAssignments() }
    }

    // Shows the locally stored feeds of the category when the remote load failed
    fun fetchLocalFeed(categoryId: String?): Job = lifecycleScope.launch {
        // With no category there is nothing to look up locally, so only the empty state is
        // updated.
        if (categoryId == null) {
            updateEmptyState()
            return@launch
        }
        // The repository is read on the IO dispatcher; the adapter is then updated back in the
        // lifecycle scope.
        val result = withIoDispatcher { MusicRepo.instance.getMusicByCategory(categoryId) }
        feedAdapter.setFeeds(result)
        updateEmptyState()
    }

    fun loadCurrentCategory() {
        viewModel.loadRecommend(true, categoryId)
    }

    /**
     * Each render callback passes the playback data to the adapter item with the matching media
     * id.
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

    /**
     * Selecting a category starts again from its first page.
     */
    private fun onCategorySelected(categoryId: String) {
        this.categoryId = categoryId
        viewModel.loadRecommend(true, categoryId)
    }

    /**
     * Only scrolls to the top; the data is left as it is.
     */
    override fun clear() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.scrollToTop()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventUpdateTitle(event: TitleChangedEvent) {
        Logger.i("onEventUpdateTitle event:" + event)
        // The sticky event is removed once handled, as on the File tab, so it is not delivered
        // again when the fragment registers on its next resume.
        EventBus.removeStickyEvent(event)
        // Events from other screens' tags are ignored, and only a FeedMusic long-pressed here is
        // renamed.
        if (event.tag == TAG) {
            val feed = currentFeed
            if (feed is FeedMusic) {
                feed.title = event.title
                feedAdapter.updateFeed(feed)
            }
        }
    }

    companion object {
        const val TAG = "CommunityFragment"
    }

    /**
     * Gives each category chip 4dp on every side.
     */
    private class FeedSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = dpToPxInt(4f)

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
