package com.talvaro.podcast.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import app.widget.LoopViewPager

/**
 * Banner pager: turns through its pages in a loop (see LoopViewPager).
 */
class BannerViewPager(context: Context, attrs: AttributeSet?) : LoopViewPager(context, attrs) {
    private var scrollable = true

    private var onSingleTouch: ((Int) -> Unit)? = null

    /**
     * dispatchTouchEvent feeds every event here, even ones a child consumes, so a tap is seen on
     * any banner.
     */
    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // With no action set, the tap is not claimed.
            val action = onSingleTouch ?: return false
            action(currentDataPosition)
            return true
        }
    })

    /** Whether the user can swipe between the banners (not with a single one). */
    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    /** A tap on a banner calls [action] with the banner's position in the data. */
    fun setOnSingleTouch(action: (Int) -> Unit) {
        onSingleTouch = action
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        tapDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * When not scrollable, the pager never intercepts, so no swipe starts and children keep their
     * touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onInterceptTouchEvent(ev)

    // Not scrollable, the touch is still taken so the tap (its up event) reaches this pager.
    override fun onTouchEvent(ev: MotionEvent): Boolean = if (scrollable) super.onTouchEvent(ev) else true
}
