/*
 * Builds a full-width status row in code from three children: a stretched background image, a
 * spinner and a centred text. It shows either the image and spinner together, or the text alone.
 * The loading flag and the text are set by separate calls, and each call ends in render. Render
 * derives all three visibilities from the flag alone, so setting an empty or error text while
 * loading changes nothing visible until hideLoading. A new row starts in the text state, since
 * loading is false when init first renders.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources.DimensionKt
import com.talvaro.podcast.R

/**
 * The status row of a feed list: a loading page (background image with a spinner) while the
 * first page loads, else a status text (empty list, network error).
 */
class RecyclerStatusItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each child gets a generated id because ConstraintLayout tracks its children's constraints by
     * view id; FIT_XY stretches whatever drawable configLoadingPage puts in to the image's bounds.
     */
    private val loadingImage = ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.FIT_XY
    }

    private val progressBar = ProgressBar(context).apply { id = View.generateViewId() }

    private val statusText = TextView(context).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, R.color.feed_status_text))
    }

    /**
     * Sole input to render: true shows image and spinner, false shows the status text.
     */
    private var loading = false

    init {
        // Width fills the list and height follows content, so the row is only as tall as its
        // visible children plus their margins.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // One 48dp value, converted to pixels once, spaces the spinner from the top and the text
        // from both top and bottom.
        val padding = DimensionKt.dpToPxInt(48f)
        // Image, spinner and text are all pinned to the parent's top and centred horizontally, so
        // the spinner sits over the image, a margin below its top, rather than stacked after it.
        addView(loadingImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topMargin = padding
        })
        // The text spans the full width so Gravity.CENTER centres it; its bottom margin is what
        // gives the row its height below the text in the text state.
        addView(statusText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topMargin = padding
            bottomMargin = padding
        })
        // Applies the initial state with loading false, so a fresh row shows only the text, which
        // is empty until showEmptyState or showNetworkErrorState runs.
        render()
    }

    /** Lets the page size and fill the loading background (an ImageView in this layout). */
    fun configLoadingPage(block: (ImageView) -> Unit) {
        // The caller works on the live ImageView, for example setting its drawable or size; render
        // still decides its visibility.
        block(loadingImage)
    }

    fun showLoading() {
        loading = true
        render()
    }

    fun hideLoading() {
        loading = false
        render()
    }

    fun showEmptyState() {
        // Only the text changes; if loading is still true, the text stays hidden until
        // hideLoading.
        statusText.setText(R.string.feed_empty)
        render()
    }

    fun showNetworkErrorState() {
        statusText.setText(R.string.feed_network_error)
        render()
    }

    private fun render() {
        // Image and spinner are shown together and the text exactly when they are not, so the two
        // states never overlap.
        loadingImage.visibility = if (loading) View.VISIBLE else View.GONE
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        statusText.visibility = if (loading) View.GONE else View.VISIBLE
    }
}
