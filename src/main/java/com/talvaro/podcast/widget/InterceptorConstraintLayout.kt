/*
 * Constraint layout that hands each event reaching its intercept step to an optional onTouch
 * callback, then intercepts exactly as the base layout would.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptorConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var onTouch: ((MotionEvent) -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        onTouch?.invoke(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
