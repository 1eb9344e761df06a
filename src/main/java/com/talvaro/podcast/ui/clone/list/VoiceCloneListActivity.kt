/*
 * Shows the user's cloned voices in a two-column grid, loads them through VoiceCloneViewModel, and
 * lets items be deleted. Loading starts in onResume, and the result goes to renderPage, which
 * switches between the status view and the grid and stores the clone count that the adapter's
 * getLimit reads back. A deletion goes from the adapter callback through onItemClick to the view
 * model, and a successful result removes the matching item locally without a reload. Playback in
 * the adapter is stopped on pause and on destroy.
 */
package com.talvaro.podcast.ui.clone.list

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvaro.podcast.R
import com.talvaro.viewbinding.viewBinding
import app.koin.appContext
import com.talvaro.podcast.databinding.ActivityVoiceCloneListBinding
import app.binding.StatusViewBinding
import app.resources.dpToPxInt
import ext.applyWindowInsets
import app.files.loadImage
import ext.setupSystemBars
import app.model.CloneVoice
import app.model.CloneVoiceResult
import app.clone.VoiceCloneViewModel
import app.ui.widget.setClickAction

class VoiceCloneListActivity : AppCompatActivity() {

    private val binding by viewBinding(ActivityVoiceCloneListBinding::bind)
    private val viewModel by viewModels<VoiceCloneViewModel>()

    /**
     * The callbacks only reach viewModel when the adapter calls them, so building the adapter
     * during field initialisation does not touch the view model early.
     */
    private val adapter = VoiceCloneAdapter(object : VoiceCloneAdapter.Callback {
        override fun getLimit(): Int {
            return viewModel.getCloneCount()
        }

        override fun onDelete(item: CloneVoice) {
            this@VoiceCloneListActivity.onItemClick(item)
        }
    })

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        setupSystemBars(this, -1, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_clone_list)
        applyWindowInsets(content = binding.recyclerView) { rect, inset ->
            applyBottomInset(rect, inset)
        }
        observeViewModel()
        setupViews()
    }

    override fun onDestroy() {
        // Playback is stopped before release so nothing is still playing when the adapter frees
        // its resources.
        adapter.stopPlayback()
        adapter.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        adapter.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after the first onCreate, so this call triggers the initial load as
        // well as reloads on return.
        viewModel.refresh()
    }

    private fun observeViewModel() {
        viewModel.getVoiceListResult().observe(this, renderPage)
        viewModel.getDeleteResult().observe(this, applySelectedVoice)
    }

    private fun setupViews() {
        binding.backButton.setClickAction {
            finish()
        }
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefresh)
        binding.statusView.let { statusView ->
            statusView.configLoadingPage(configureLoadingPage)
            statusView.configStatusPage(configureStatusPage)
            statusView.showLoading()
        }
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(binding.root.context, 2)
            recyclerView.addItemDecoration(ItemSpacingDecoration())
            recyclerView.adapter = adapter
        }
    }

    private val padding = 14f.dpToPxInt()

    /**
     * A null result stores a count of 0. If the grid is empty, the failure page is shown.
     * Otherwise the existing items stay visible, so a failed refresh over 5 shown items keeps
     * those 5 on screen.
     */
    private val renderPage = Observer<CloneVoiceResult?> { data ->
        binding.swipeRefreshLayout.isRefreshing = false
        val cloneSize = data?.cloneSize ?: 0
        viewModel.setCloneCount(cloneSize)
        if (data == null) {
            if (adapter.itemCount == 0) {
                binding.recyclerView.visibility = View.GONE
                binding.statusView.visibility = View.VISIBLE
                binding.statusView.showStatus()
            } else {
                binding.statusView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            return@Observer
        }
        binding.statusView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // A null voiceList submits an empty list, which clears the grid while the status view
        // stays hidden.
        adapter.submitList(data.voiceList ?: emptyList())
    }

    /**
     * The first value of the pair is the voice type and the second is the success flag. Failed
     * deletions leave the list unchanged.
     */
    private val applySelectedVoice = Observer<Pair<String, Boolean>> { data ->
        val voice = data.first
        if (!data.second) return@Observer
        adapter.removeByVoiceType(voice)
    }

    // Keeps the list clear of the bottom system inset.
    private fun applyBottomInset(rect: Rect, inset: Int) {
        // If padding works out to 42px and the inset is 63px, the bottom padding becomes 105px.
        binding.recyclerView.setPadding(padding, padding, padding, inset + padding)
    }

    private fun onRefresh() {
        // With no items, a loading page covers the empty grid. Otherwise only the swipe indicator
        // shows progress.
        if (adapter.itemCount == 0) {
            binding.statusView.visibility = View.VISIBLE
            binding.statusView.showLoading()
        } else {
            binding.statusView.visibility = View.GONE
        }
        viewModel.refresh()
    }

    /**
     * Gives the loading image a fixed aspect ratio and no top margin. The params are assigned back
     * so that the change takes effect.
     */
    private val configureLoadingPage: (ImageView) -> Unit = {
        val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "1008:1968"
        layoutParams.topMargin = 0
        it.layoutParams = layoutParams
        it.setImageResource(R.drawable.img_voice_clone_loading)
    }

    /**
     * Hides the message text and wires the retry button to onRetryClick.
     */
    private val configureStatusPage: (StatusViewBinding) -> Unit = {
        it.textMsg.visibility = View.GONE
        it.btnRefresh.visibility = View.VISIBLE
        it.btnRefresh.text = appContext.getString(R.string.retry)
        it.textTitle.text = appContext.getString(R.string.load_failed)
        it.imageLogo.loadImage(R.drawable.img_load_failed)
        it.btnRefresh.setClickAction { onRetryClick() }
    }

    private fun onRetryClick() {
        binding.statusView.visibility = View.VISIBLE
        binding.statusView.showLoading()
        // The grid stays hidden until renderPage makes it visible again.
        binding.recyclerView.visibility = View.GONE
        viewModel.refresh()
    }

    fun onItemClick(item: CloneVoice) {
        // Items without a voiceType are ignored and nothing is sent to the view model.
        val id = item.voiceType ?: return
        viewModel.deleteVoice(id)
    }

    /**
     * Every item gets 6dp on each side, so neighbouring items end up 12dp apart, and edge items
     * sit 6dp inside the recycler's own padding.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        val spacing = 6f.dpToPxInt()
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
