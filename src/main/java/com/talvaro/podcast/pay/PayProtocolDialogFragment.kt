/*
 * Shows a payment agreement page in a bottom-sheet dialog and runs a caller-supplied callback when
 * the user confirms. The companion's show creates the fragment and stores the callback.
 * onViewCreated then sizes the sheet, loads the page and clears a persisted first-show flag. The
 * flag's old value is copied into firstShow when the fragment is built, so the current dialog
 * still treats itself as the first showing. Once the page finishes loading, the confirm button
 * appears; on a first showing it stays disabled through a five-second countdown.
 */
package com.talvaro.podcast.pay

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.talvaro.podcast.R
import app.binding.WebDialogBinding as DialogFragmentPayProtocolBinding
import com.talvaro.podcast.ext.visible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.koin.getResources2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import podcast.cache.MmkvPreference
import app.ui.widget.setClickAction
import app.files.UriParams
import app.files.withMainDispatcher
import com.talvaro.viewbinding.ViewBindingProperty
import app.webview.WebViewUtilsKt.loadFixedUrl

class PayProtocolDialogFragment : BottomSheetDialogFragment() {

    /**
     * The binding is built from the fragment's view and is null if there is no view or binding
     * throws, so setupWebView and startTime then do nothing.
     */
    val binding by ViewBindingProperty {
        try {
            view?.let { DialogFragmentPayProtocolBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    private var onClickConfirm: (() -> Unit)? = null

    /**
     * This is read at construction, before onViewCreated clears the stored flag, so this instance
     * keeps the value it had when it was created.
     */
    private var firstShow = firstShowPayProtocolDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustBottomSheetHeight(view)
        setupWebView()
        // From here on, new instances read false and enable the confirm button at once without a
        // countdown.
        firstShowPayProtocolDialog = false
    }

    fun adjustBottomSheetHeight(view: View) {
        val parent = view.parent as? View ?: return
        val context = view.context
        if (context !is ContextThemeWrapper) {
            throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
        }
        // The sheet is 72% of screen height, so a 2000 px screen gives 1440 px.
        val height = (context.resources.displayMetrics.heightPixels * 0.72).toInt()
        parent.background = null
        // Assigning layoutParams back through the setter makes the view apply the new height.
        parent.layoutParams = parent.layoutParams.also {
            it.height = height
        }
        // Setting peek height to the full height opens the sheet at its whole size, and isHideable
        // = false stops it being hidden by a drag.
        BottomSheetBehavior.from(parent).apply {
            peekHeight = height
            isHideable = false
        }
    }

    private fun setupWebView() {
        binding?.apply {
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    startTime()
                }
            }
            closeButton.setClickAction { dismiss() }
            confirmButton.setClickAction {
                onClickConfirm?.invoke()
                dismiss()
            }
            // The page address is the "url" query parameter inside the link resource, not the link
            // itself.
            val url = UriParams.getQueryParam(getResources2().getString(R.string.pay_protocol_link).toUri(), "url")
            loadFixedUrl(webView, url)
        }
    }

    private fun startTime() {
        binding?.apply {
            fun updateConfirmButton(countdown: Int) {
                // While the countdown runs, the label gets a suffix such as "（3s）"; at zero the
                // suffix is empty.
                val countdownText = if (countdown > 0) "（${countdown}s）" else ""
                confirmButton.text = getString(R.string.pay_protocol_confirm, countdownText)
                confirmButton.isEnabled = countdown == 0
            }

            confirmButton.visible()
            if (!firstShow) {
                confirmButton.text = getString(R.string.pay_protocol_confirm, "")
                confirmButton.isEnabled = true
            } else {
                // Five one-second ticks; each decrement and button update runs inside
                // withMainDispatcher.
                var countdown = 5
                updateConfirmButton(countdown)
                // The coroutine belongs to the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    while (countdown > 0) {
                        delay(1000)
                        withMainDispatcher {
                            countdown--
                            updateConfirmButton(countdown)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_pay_protocol, container, false)
    }

    companion object {

        /**
         * The stored boolean defaults to true until it is first written.
         */
        private val firstShowPayProtocolDialogPref = MmkvPreference(
            Boolean::class.javaObjectType,
            "first_show_pay_protocol_dialog_20250515",
            true,
            "talvaro_podcast_mmkv_2024"
        )

        /**
         * The setter is private, so only this class can clear the flag.
         */
        var firstShowPayProtocolDialog: Boolean by firstShowPayProtocolDialogPref
            private set

        /**
         * The protocol is shown before every payment until it has been read once, even with the
         * box ticked.
         */
        fun shouldAlwaysShow(): Boolean = firstShowPayProtocolDialog

        /**
         * 显示支付协议弹框
         * @param fragmentManager FragmentManager
         * @param onClickConfirm 用户确认支付
         */
        fun show(fragmentManager: FragmentManager, onClickConfirm: () -> Unit) {
            // The callback is kept in an instance field and runs before the dialog dismisses
            // itself.
            PayProtocolDialogFragment().apply {
                this.onClickConfirm = onClickConfirm
            }.show(fragmentManager, "pay_protocol_dialog")
        }
    }
}
