/*
 * Draws a row of dots for a LoopViewPager or a RecyclerView, with at most pages dots, and hides
 * itself for fewer than two items. Binding stores suppliers for the selected position and item
 * count and adds a scroll listener. refresh recounts items and resizes the row. Each scroll-state
 * change that moves the selection calls updateSelection. With more items than dots, the row is a
 * sliding window: currentPosition moves the highlight by the step from the last selection, and
 * isEdgePoint shrinks the outer dots.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.koin.application
import com.talvaro.podcast.R
import app.resources.DimensionKt
import app.widget.LoopViewPager

class PointIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {


    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedColor = DEFAULT_SELECTED_COLOR
    var normalPointColor = DEFAULT_NORMAL_COLOR
    private var pages = DEFAULT_COUNT
    private var lastSelected = 0
    private var currentPosition: Int = 0
    private var totalCount: Int = 0
    private var pageCount: Int = 0
    private var looping = false
    private var direction = DIRECTION_FORWARD
    private val spacing = DimensionKt.dpToPxInt(4f)

    /**
     * Lazy, so this is fixed at half the height on the first draw and ignores later height
     * changes.
     */
    private val pointRadius by lazy { (height / 2f) }

    private var listeners: ListenerHolder? = null
    private var selectedPositionSupplier: (() -> Int)? = null
    private var itemCountSupplier: (() -> Int)? = null

    inner class ListenerHolder {
        var pageListener: ((Int, Int) -> Unit)? = null
        var visibilityListener: ((Boolean) -> Unit)? = null

        fun onPageChanged(action: (Int, Int) -> Unit) {
            pageListener = action
        }

        fun onVisibilityChanged(action: (Boolean) -> Unit) {
            visibilityListener = action
        }
    }


    init {
        visibility = GONE
    }

    // With more items than points, the highlighted point moves inside the visible window
    private fun updateCurrentPosition() {
        // While looping, the highlight stays between dot 1 and dot pages-2 except at the first and
        // last item. With 5 dots and 10 items, moving forward from item 2 (dot 2) goes to dot 3,
        // item 4 stays at dot 3, and item 9 gives dot 4. Going back from 9 one item at a time
        // gives dots 3, 2, 1, then holds at 1 until item 0. An unchanged selection takes the
        // backward branch with no step.
        val maxPosition = pages - 2
        val selected = originalSelectedPosition
        currentPosition = if (looping) {
            if (lastSelected < selected) {
                direction = DIRECTION_FORWARD
                if (selected == totalCount - 1) {
                    pages - 1
                } else {
                    repeat(selected - lastSelected) {
                        currentPosition++
                    }
                    currentPosition.coerceAtMost(maxPosition)
                }
            } else {
                direction = DIRECTION_BACKWARD
                if (selected == 0) {
                    0
                } else {
                    repeat(lastSelected - selected) {
                        currentPosition--
                    }
                    currentPosition.coerceAtLeast(1)
                }
            }
        } else {
            selected
        }
    }

    private fun updateSelection() {
        updateCurrentPosition()
        invalidate()
        val selected = originalSelectedPosition
        listeners?.pageListener?.invoke(selected, totalCount)
        // This is stored only after updateCurrentPosition has compared the old selection with the
        // new one.
        lastSelected = selected
    }

    // Edge points are drawn smaller to hint that more items lie beyond them
    private fun isEdgePoint(actualPosition: Int, originalSelectedPosition: Int): Boolean {
        if (!looping) return false
        // The last dot shrinks while at least two items follow the selection; with 10 items, that
        // holds up to item 7.
        val isEndSelected = actualPosition == pageCount - 1 && originalSelectedPosition < totalCount - 2
        // Moving forward, the first dot shrinks once the selected index reaches the last dot's
        // index or passes the highlighted dot index. Moving back, it shrinks while the selection
        // is item 2 or later and differs from the highlighted dot index.
        val isStartSelected = actualPosition == 0 && when (direction) {
            DIRECTION_FORWARD -> originalSelectedPosition >= pages - 1 || currentPosition < originalSelectedPosition
            DIRECTION_BACKWARD -> originalSelectedPosition >= 2 && originalSelectedPosition != currentPosition
            else -> false
        }
        return isEndSelected || isStartSelected
    }


    fun refresh() {
        // Only refresh reads the item count; refreshIfChanged keeps the old totalCount, so data
        // changes need another refresh.
        totalCount = itemCount
        pageCount = totalCount.coerceAtMost(pages)
        // Looping means more items than dots, so the row is a window over the items.
        looping = pageCount != totalCount
        val show = totalCount > 1
        visibility = if (show) VISIBLE else GONE
        listeners?.visibilityListener?.invoke(show)
        if (!show) return
        // Posted to a later loop pass; requestLayout re-measures the width for the new pageCount.
        post {
            requestLayout()
            updateSelection()
        }
    }

    fun bindViewPager(view: LoopViewPager, listenerBuilder: (ListenerHolder.() -> Unit)? = null) {
        listeners = listenerBuilder?.run { ListenerHolder().apply(this) }
        selectedPositionSupplier = { view.currentItem }
        itemCountSupplier = { view.dataCount }
        view.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) = Unit

            // The selection is checked only when the scroll state changes, not on each scrolled
            // frame or onPageSelected.
            override fun onPageScrollStateChanged(state: Int) {
                refreshIfChanged()
            }
        })
        refresh()
    }

    fun bindRecyclerView(view: RecyclerView, listenerBuilder: (ListenerHolder.() -> Unit)? = null) {
        listeners = listenerBuilder?.run { ListenerHolder().apply(this) }
        // This uses the first visible item. Other layout managers or no visible item give -1,
        // which refreshIfChanged and onDraw ignore.
        selectedPositionSupplier = {
            (view.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        }
        itemCountSupplier = { view.adapter?.itemCount ?: 0 }
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                refreshIfChanged()
            }
        })
        refresh()
    }

    private val originalSelectedPosition: Int
        get() = selectedPositionSupplier?.invoke() ?: -1

    private val itemCount: Int
        get() = itemCountSupplier?.invoke() ?: 0

    private fun refreshIfChanged() {
        val selected = originalSelectedPosition
        if (selected == -1) return
        if (lastSelected != selected && totalCount >= 2) {
            updateSelection()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val selected = originalSelectedPosition
        if (selected == -1) return
        // Each dot takes height plus spacing; with a height of 12 px and spacing of 8 px, dot 2
        // starts at x 40 and is centered at 46.
        repeat(pageCount) { index ->
            val cx = (spacing + height) * index
            paint.color = if (index == currentPosition) selectedColor else normalPointColor
            val radius = if (isEdgePoint(index, selected)) {
                pointRadius * 2 / 3
            } else {
                pointRadius
            }
            canvas.drawCircle(cx + pointRadius, pointRadius, radius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width fits pageCount circles of diameter height with spacing between them. It reads
        // the height from the previous layout, which is 0 before the first one.
        setMeasuredDimension(
            pageCount * height + (pageCount - 1) * spacing,
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    companion object {
        const val DIRECTION_FORWARD = 0
        const val DIRECTION_BACKWARD = 1

        private val DEFAULT_SELECTED_COLOR = ContextCompat.getColor(application, R.color.indicator_selected)
        private val DEFAULT_NORMAL_COLOR = ContextCompat.getColor(application, R.color.indicator_normal)

        const val DEFAULT_COUNT = 5
    }
}
