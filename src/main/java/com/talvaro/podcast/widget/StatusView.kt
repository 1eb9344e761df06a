package com.talvaro.podcast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.StatusViewBinding

/**
 * Page-state view of a list screen: a loading picture, or a status page (logo, title, message,
 * refresh button). Screens style both through configLoadingPage / configStatusPage.
 */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated in the constructor, so loadingPage and statusContainer exist before
     * any config or show call.
     */
    private val binding = StatusViewBinding.inflate(LayoutInflater.from(context), this)

    fun configLoadingPage(config: (ImageView) -> Unit) = config(binding.loadingPage)

    fun configStatusPage(config: (StatusViewBinding) -> Unit) = config(binding)

    /**
     * showLoading and showStatus each set both views, so exactly one page is visible after either
     * call.
     */
    fun showLoading() {
        binding.loadingPage.visibility = View.VISIBLE
        binding.statusContainer.visibility = View.GONE
    }

    fun showStatus() {
        binding.loadingPage.visibility = View.GONE
        binding.statusContainer.visibility = View.VISIBLE
    }
}
