/*
 * A horizontal bar that turns touches on its direct children into selection, reselection and
 * double-tap callbacks. After inflation, each child gets a touch listener that stores its index in
 * one shared variable and feeds the event to one shared GestureDetector. A single tap first asks
 * onTapIntercepted; unless that claims it, selectPosition marks the matching BottomNavigationItem
 * selected and updates lastPosition. Double taps reach the callback only for the child that is
 * already selected.
 */
package com.talvaro.podcast.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.talvaro.podcast.databinding.ViewBottomNavigationLayoutBinding
import com.talvaro.viewbinding.ViewBindingDelegate

class BottomNavigationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    private val binding by ViewBindingDelegate(false) {
        ViewBottomNavigationLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * -1 means nothing is selected yet, so the first call with any index, 0 included, takes the
     * selection path instead of reselection.
     */
    var lastPosition: Int = -1

    var callback: Callback? = null

    init {
        orientation = HORIZONTAL
    }

    fun selectPosition(position: Int) {
        // Tapping the current item only reports a reselect and leaves every child's selected state
        // as it is.
        if (lastPosition == position) {
            callback?.onItemReselected(position)
            return
        }
        // only navigation items are counted when matching the position
        children.mapNotNull { asBottomNavigationItem(it) }.forEachIndexed { index, itemView ->
            val selected = position == index
            if (selected) {
                callback?.onItemSelected(position)
            }
            itemView.isSelected = selected
        }
        lastPosition = position
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each child's listener writes this before the detector sees the event, so the gesture
        // callbacks read the index of the child just touched.
        var position = 0
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Consuming the down event keeps the rest of the gesture coming to the touched
                // child.
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return if (callback?.onTapIntercepted(position) == true) {
                    // A claimed tap changes no selection.
                    false
                } else {
                    selectPosition(position)
                    true
                }
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // A double tap on a child other than the selected one is dropped without a
                // callback.
                if (lastPosition!=position){
                    return false
                }
                callback?.onItemDoubleTapped(position)
                return true
            }
        })
        // Listeners are set once here, so children added after inflation get none.
        children.forEachIndexed { index, child ->
            child.setOnTouchListener { _, event ->
                position = index
                return@setOnTouchListener detector.onTouchEvent(event)
            }
        }
    }

    interface Callback {

        fun onItemSelected(position: Int)

        fun onItemReselected(position: Int)

        fun onItemDoubleTapped(position: Int)

        /**
         * Return true to take the tap; the bar then skips selectPosition.
         */
        fun onTapIntercepted(position: Int): Boolean

    }

    companion object {

        /**
         * Gives null for any other kind of child, so mapNotNull skips it.
         */
        private fun asBottomNavigationItem(view: View): BottomNavigationItem? {
            return if (view is BottomNavigationItem) {
                view
            } else {
                null
            }
        }
    }

}
