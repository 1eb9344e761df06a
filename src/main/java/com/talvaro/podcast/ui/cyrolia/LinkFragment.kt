/*
 * Shows a form where the user pastes a web or YouTube link and submits it to start generation.
 * initViews picks the texts for the link type and wires the buttons. A non-empty submit builds a
 * request through the presenter and sends it to the view model. observeState then follows the view
 * model's state: it disables the button and shows loading on start, passes the resulting content
 * and music to the presenter on success, and re-enables the button on error. A keyboard observer
 * grows the bottom space while the keyboard is open; it starts in initViews and stops in
 * onDestroyView.
 */
package com.talvaro.podcast.ui.cyrolia

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.base.CreatePodcastPresenter
import app.chat.EditTextKt
import app.clipboard.ClipboardHelper
import app.clipboard.KeyboardUtils
import com.talvaro.podcast.R
import app.binding.InputFormBinding as FragmentLinkBinding
import com.talvaro.podcast.net.PayloadState
import com.talvaro.viewbinding.viewBinding
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.log.Logger
import app.resources.dpToPxInt
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.setClickAction

class LinkFragment : BaseFragment<CreatePodcastPresenter>() {

    /**
     * Nullable, and every use goes through binding?., so calls made while no view exists do
     * nothing.
     */
    val binding: FragmentLinkBinding? by viewBinding { FragmentLinkBinding.bind(it) }

    private val viewModel: CyroLiaViewModel by viewModels()

    override var containerId: Int = R.id.fragmentContainer

    override val layoutId: Int = R.layout.input_form

    val isYoutube: Boolean
        get() {
            // True if either the "local_youtube" argument is set or the shared createType is a
            // LinkItem flagged as YouTube. The submit handler reads only the argument.
            val isYoutubeFromArgs = arguments?.getBoolean("local_youtube", false) ?: false
            val isYoutubeFromContent = navigationViewModel.createType
                ?.takeIf { it is ContentItem.LinkItem }
                ?.let { it as ContentItem.LinkItem }
                ?.isYoutube ?: false
            return isYoutubeFromArgs || isYoutubeFromContent
        }

    /**
     * Built once, on first access; it stays null if the fragment had no activity at that moment.
     */
    private val keyboardHelper: KeyboardHeightObserver? by lazy {
        activity?.run {
            // 30dp converted to pixels: the bottom space's minimum height and the margin added
            // above the keyboard.
            val keyboardHeight = 30f.dpToPxInt()
            val keyboardHelper = KeyboardHeightObserver(this)
            var screenHeight = 0
            // Extend the bottom space while the keyboard covers more than a quarter of the screen
            keyboardHelper.setKeyboardListener { height ->
                height.toInt().apply offset@{
                    // The screen height is read on the first callback and reused after that; a
                    // context that is not a ContextThemeWrapper throws instead.
                    if (screenHeight == 0) {
                        if (this@run is ContextThemeWrapper) {
                            screenHeight = resources.displayMetrics.heightPixels
                        } else {
                            throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
                        }
                    }
                    // Example: with a 2400 px screen the threshold is 600; a 900 px keyboard gives
                    // a bottom space of 900 plus 30dp, while 400 px resets it to 30dp.
                    if (this > screenHeight / 4) {
                        binding?.bottomSpace?.run {
                            (layoutParams
                                ?: throw NullPointerException(
                                    "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
                                )).apply {
                                this.height = this@offset + keyboardHeight
                                // Reassigning layoutParams makes the view request a new layout
                                // with the new height.
                                layoutParams = this
                            }
                        }
                    } else {
                        binding?.bottomSpace?.run {
                            (layoutParams
                                ?: throw NullPointerException(
                                    "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
                                )).apply {
                                this.height = keyboardHeight
                                layoutParams = this
                            }
                        }
                    }
                }
            }
            keyboardHelper
        }
    }

    override fun observeState() {
        binding?.apply {
            // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
            viewModel.stateData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is PayloadState.PayloadStart -> {
                        submitButton.isEnabled = false
                        generateLoading.visibility = View.VISIBLE
                    }

                    is PayloadState.PayloadSuccess -> {
                        generateLoading.visibility = View.GONE
                        // A payload that is not this Pair is ignored; loading is already hidden,
                        // but the button stays disabled.
                        val (content, feedMusic) = state.payload as? Pair<ContentItem, FeedMusic> ?: return@observe
                        presenter.generate(activity = this@LinkFragment, content, feedMusic)
                    }

                    is PayloadState.PayloadError -> {
                        // The button comes back only if there is text to resubmit.
                        submitButton.isEnabled = !input.text.isNullOrEmpty()
                        generateLoading.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding?.apply {
            if (isYoutube) {
                title.setText(R.string.youtubeTitle)
                tips.setText(R.string.youtubeTips)
                input.setHint(R.string.youtubeHint)
            } else {
                title.setText(R.string.linkTitle)
                tips.setText(R.string.linkTips)
                input.setHint(R.string.linkHint)
            }
            // Stays disabled until watchLength reports a length above zero.
            submitButton.isEnabled = false
            submitButton.setClickAction {
                // Empty text does nothing; the same string is sent as both title and URL.
                input.text?.toString()?.takeIf { it.isNotEmpty() }?.let { input ->
                    val isYoutubeFromArgs = arguments?.getBoolean("local_youtube") ?: false
                    Logger.info("isYoutube:${isYoutubeFromArgs}")
                    // A null request ends the click silently, with the button still enabled.
                    val request = presenter.buildRequest(
                        activity = this@LinkFragment,
                        title = input,
                        netChangeUrl = input,
                        isYoutube = isYoutubeFromArgs,
                    ) ?: return@setClickAction
                    val content = navigationViewModel.createType ?: return@setClickAction
                    (content as? ContentItem.LinkItem)?.isYoutube = isYoutubeFromArgs
                    viewModel.cyroLiaFromRequest(request, content)
                }
            }
            EditTextKt.watchLength(input) {
                submitButton.isEnabled = it > 0
            }
            backButton.setClickAction {
                navigateBack()
            }
            pasteButton.setClickAction {
                ClipboardHelper.paste(input)
            }
            keyboardHelper?.startObserving(input, viewLifecycleOwner.lifecycle)
            KeyboardUtils.instance.showKeyboard(input)
        }
    }

    override fun onDestroyView() {
        keyboardHelper?.stopObserving()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding?.apply {
            // Asks for the keyboard again 150 ms after each start; binding is read again inside
            // the callback because the view may be gone by then.
            root?.postDelayed({
                KeyboardUtils.instance.showKeyboard(binding?.input)
            }, 150)
        }
    }
}
