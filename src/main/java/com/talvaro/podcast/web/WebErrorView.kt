/*
 * Shows an overlay above web content while a page loads or after a load fails. It starts with the
 * spinner visible. showError makes it fully opaque, shows the refresh state and reports the
 * failure, and dismiss fades it out. A refresh tap swaps the refresh state for the spinner and
 * runs refreshListener after a delay. reload fades the overlay out and reports success through
 * loadResultCallback.
 */
package com.talvaro.podcast.web

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.widget.setClickAction
import app.binding.WebErrorBinding as ViewWebErrorBinding
import com.talvaro.viewbinding.viewBinding

class WebErrorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding by viewBinding(ViewWebErrorBinding::bind)

    constructor(context: Context) : this(context, null)

    var loadResultCallback: LoadResultCallback? = null
    var refreshListener: (() -> Unit)? = null


    fun showLoader() {
        binding.loader.isVisible = true
    }

    fun hideLoader() {
        binding.loader.isVisible = false
    }

    fun showError(errorCode: Int?, description: String?, failingUrl: String?): Unit? {
        animate().cancel()
        // dismiss leaves alpha at 0 while its fade may still be running, so the fade is cancelled
        // first and alpha restored, or the error would stay invisible.
        alpha = 1f
        isVisible = true
        hideLoader()
        binding.refresh.isVisible = true
        binding.layoutFailLoad.root.isVisible = true
        // Yields null when no callback is set.
        return loadResultCallback?.onLoadFailed(errorCode, description, failingUrl)
    }

    fun dismiss() {
        hideLoader()
        binding.refresh.isVisible = false
        // The view is only set gone when the 200 ms fade ends, so it keeps covering the page until
        // then.
        animate().alpha(0f).setDuration(200L)
            .withEndAction { isVisible = false }.start()
    }

    fun reload(url: String?) {
        dismiss()
        loadResultCallback?.onLoadFinished(url)
    }

    // Only reacts while the refresh state is shown and no load is in progress
    fun triggerRefresh() {
        if (binding.refresh.isVisible && !binding.loader.isVisible) {
            binding.refresh.isVisible = false
            showLoader()
            // The listener runs 500 ms later, and in the meantime the visible loader makes further
            // taps do nothing.
            refreshListener?.also { postDelayed({ it() }, HIDE_DELAY_MILLIS) }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The overlay starts in loading state and covers the page until reload or showError
        // changes it.
        showLoader()
        binding.layoutFailLoad.btnRefresh.setClickAction { triggerRefresh() }
    }

    fun TextView.showText(text: String) {
        setText(text)
        isVisible = true
    }

    interface LoadResultCallback {
        fun onLoadFailed(code: Int?, description: String?, url: String?)

        fun onLoadFinished(url: String?)
    }

    companion object {
        const val HIDE_DELAY_MILLIS = 500L
    }
}
