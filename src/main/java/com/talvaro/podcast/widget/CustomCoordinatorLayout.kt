/*
 * Coordinator layout that passes every event reaching its intercept step to an optional callback,
 * while deciding interception exactly as the base layout does.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    var onInterceptTouchEvent: ((MotionEvent) -> Unit)? = null
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The callback only observes the event; its outcome does not affect the returned value.
        onInterceptTouchEvent?.apply {
            invoke(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
