/*
 * Takes typed or pasted text, submits it through the presenter and the view model, and passes the
 * resulting content and feed to the presenter. The submit button is enabled only while the input
 * holds text. The observed payload state then disables it during a request and toggles the loading
 * indicator. A lazily created keyboard height observer resizes a bottom spacer while the view
 * exists and is stopped in onDestroyView.
 */
package com.talvaro.podcast.ui.cyrolia

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.base.PodcastPresenter
import app.clipboard.ClipboardHelper
import app.clipboard.KeyboardUtils
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.resources.dpToPxInt
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.InputFormBinding as FragmentTextBinding
import app.files.ContextMetricsKt
import com.talvaro.podcast.net.PayloadState
import com.talvaro.viewbinding.viewBinding

class TextFragment : BaseFragment<PodcastPresenter>() {
    private val viewModel: CyroLiaViewModel by viewModels()
    val binding by viewBinding(FragmentTextBinding::bind)

    override var containerId = R.id.textFragment
    override val layoutId: Int = R.layout.input_form

    override fun observeState() {
        binding?.let { b ->
            viewModel.stateData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is PayloadState.PayloadStart -> {
                        b.submitButton.isEnabled = false
                        b.generateLoading.isVisible = true
                    }
                    is PayloadState.PayloadSuccess -> {
                        b.generateLoading.isGone = true
                        // The payload is cast unchecked to a pair, and if it is not a Pair the
                        // callback ends here without applying a feed.
                        val (content, feed) = state.payload as? Pair<ContentItem, FeedMusic> ?: return@observe
                        presenter.applyFeed(this, content, feed)
                    }
                    is PayloadState.PayloadError -> {
                        // On error the button comes back only if the input still has text, the
                        // same rule the text watcher keeps.
                        b.submitButton.isEnabled = b.input.text?.toString()?.isNotEmpty() == true
                        b.generateLoading.isGone = true
                    }
                }
            }
        }
    }

    /**
     * Created on first use in initViews; if there was no activity then, null is cached and the
     * safe calls below do nothing.
     */
    private val keyboardHelper by lazy { createKeyboardHelper() }

    override fun initViews(savedInstanceState: Bundle?) {
        binding?.let { b ->
            b.submitButton.isEnabled = false
            b.submitButton.setClickAction { onSubmitClick(b) }
            b.input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { b.submitButton.isEnabled = s?.length ?: 0 > 0 }
            })
            b.backButton.setClickAction { navigateBack() }
            b.pasteButton.setClickAction { onPasteClick(b) }

            // Setup keyboard height observer
            keyboardHelper?.startObserving(b.input, viewLifecycleOwner.lifecycle)
            // Show keyboard
            KeyboardUtils.instance.showKeyboard(b.input)
        }
    }

    override fun onDestroyView() {
        keyboardHelper?.stopObserving()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Waits 150 ms before showing the keyboard, and reads the binding again when the delayed
        // action runs.
        binding?.root?.postDelayed({ KeyboardUtils.instance.showKeyboard(binding?.input) }, 150L)
    }

    private fun onSubmitClick(binding: FragmentTextBinding) {
        val text = binding.input.text?.toString() ?: return
        if (text.isEmpty()) return
        // The same text is passed as both arguments; a null request or a missing createType stops
        // the submit before the view model is called.
        val request = presenter.buildRequest(this@TextFragment, text, text) ?: return
        val current = navigationViewModel.createType ?: return
        viewModel.cyroLiaFromRequest(request, current)
    }

    private fun onPasteClick(binding: FragmentTextBinding) {
        ClipboardHelper.paste(binding.input)
    }

    private fun createKeyboardHelper(): KeyboardHeightObserver? {
        val act = activity ?: return null
        // Padding kept below the input, converted from 30 dp to pixels.
        val bottomDp = 30f.dpToPxInt()
        return KeyboardHeightObserver(act).apply {
            // Measured on the first callback and reused by later ones.
            var screenHeight = 0
            // With a 2000 px screen, a reported height of 600 exceeds 500, so the spacer gets 600
            // plus the padding; a height of 300 gives only the padding.
            setKeyboardListener { height ->
                if (screenHeight == 0) screenHeight = ContextMetricsKt.getScreenHeight(act)
                // Keyboard counts as open once it covers more than a quarter of the screen
                val keyboardHeight = if (height > screenHeight / 4) height + bottomDp else bottomDp
                binding?.bottomSpace?.updateLayoutParams { this.height = keyboardHeight }
            }
        }
    }
}
