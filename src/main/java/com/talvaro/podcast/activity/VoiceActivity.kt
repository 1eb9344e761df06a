/*
 * Shows voices in a two-column grid and then moves on to the main screen. onCreate applies config,
 * sets the layout, hooks up insets, subscribes to the view model's voices, wires the views and
 * starts a load. Each load first shows the loading view; the observer then shows the grid for a
 * non-null list or the retry button for null. The adapter's voice callback saves that voice
 * through ReaderManager, and the adapter's player is released in onDestroy.
 */
package com.talvaro.podcast.activity

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.ReaderManager
import app.model.Voice
import app.reader.voice.VoiceViewModel
import app.resources.dpToPxInt
import app.router.action.ActionResults
import app.ui.system.config
import app.ui.system.insets
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityVoiceBinding
import com.talvaro.viewbinding.viewBinding
import podcast.search.details.VoiceSettingAdapter

class VoiceActivity : AppCompatActivity() {
    private val binding by viewBinding(ActivityVoiceBinding::bind)
    private val viewModel by viewModels<VoiceViewModel>()
    private val adapter = VoiceSettingAdapter(
             VoiceSettingAdapter.LayoutType.Grid.INSTANCE, null,
            ::playVoice, null
        )

    private fun playVoice(voice: Voice) {
        ReaderManager.saveReaderVoice(voice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        config(action = 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice)
        insets(root = binding.root, padding = ::applyInsets)
        // Subscribing before reload means the result of viewModel.load() is rendered by
        // onVoicesChanged.
        observeData()
        setupViews()
        reload()
    }

    override fun onDestroy() {
        // The adapter's player is released here, before the activity is torn down.
        adapter.releasePlayer()
         super.onDestroy()
    }

    private fun showError() = with(binding) {
        // Invisible rather than gone, so the grid keeps its layout space while the retry button
        // shows.
        recyclerView.isInvisible = true
        loadingView.isVisible = false
        retryButton.isVisible = true

    }

    private fun showVoices(voices: List<Voice>) = with(binding) {
        recyclerView.isVisible = true
        loadingView.isVisible = false
        retryButton.isVisible = false
        adapter.replaceVoices(voices, null)
        // replaceVoices is followed by a full rebind of every item.
        adapter.notifyDataSetChanged()
    }

    private fun reload() {
        showLoading()
        viewModel.load()
    }

    private fun observeData() = with(binding) {
        viewModel.voices.observe(this@VoiceActivity) { voices ->
            onVoicesChanged(voices)
        }
    }

    // A null list means loading failed
    private fun onVoicesChanged(voices: List<Voice>?) {
        if (voices == null) {
            showError()
        } else {
            showVoices(voices)
        }
    }

    private fun setupViews() = with(binding) {
        recyclerView.layoutManager = GridLayoutManager(binding.root.context, 2)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Every item gets 6dp on each side, so neighbouring cells end up 12dp apart and the
            // outer edges 6dp from the list bounds.
            val spacing = 6f.dpToPxInt()
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })
        recyclerView.adapter = adapter
        retryButton.setClickAction(action = ::onRetryClick)
        nextButton.setClickAction(action = ::onNextClick)
    }

    private fun onRetryClick(view: View) {
        reload()
    }

    private fun onNextClick(view: View) {
        Intent(Intent.ACTION_VIEW).apply {
            // The relative "/main" URI is handed to ActionResults.startActivitySafely to open the
            // next screen.
            data = Uri.parse("/main")
        }.also {
            ActionResults.startActivitySafely(this, it, false)
        }
    }

    // Lifts the next button and the list's bottom padding above the bottom inset
    private fun applyInsets(rect: Rect, keyboard: Int) = with(binding) {
        nextButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The keyboard value is added in pixels on top of 32dp; with keyboard 0 the margin is
            // just 32dp, and with 300 it is 32dp converted to pixels plus 300.
            bottomMargin = 32f.dpToPxInt() + keyboard
        }
        // The list's bottom padding follows the same rule with a 90dp base, so it grows by the
        // same keyboard amount as the button margin.
        recyclerView.updatePadding(bottom = 90f.dpToPxInt() + keyboard)
    }

    private fun showLoading() = with(binding) {
        recyclerView.isInvisible = true
        loadingView.isVisible = true
        retryButton.isVisible = false
    }
}
