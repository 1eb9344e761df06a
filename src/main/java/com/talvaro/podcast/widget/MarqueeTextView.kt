/*
 * A single-line text view that scrolls its text sideways with a linear Scroller, which the view
 * itself advances in computeScroll. startMarquee runs a pass from startX to the end of the text.
 * computeScroll notices when a pass ends and either snaps back to the start (once mode) or begins
 * a new pass from just past the right edge (loop mode). pause stores the reached offset in startX,
 * which sets the distance and duration of the next pass.
 */
package com.talvaro.podcast.widget

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatTextView
import com.talvaro.podcast.R

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private val scroller: Scroller = Scroller(context, LinearInterpolator())
    private var startX = 0

    private var duration = 0
    private var mode = MODE_LOOP
    private var delay = 0
    /**
     * This is true while no pass is running. It blocks double starts in startMarquee and keeps
     * computeScroll from restarting after pause or stop.
     */
    private var finished = true
    private var atStart = true


    init {
        atStart = true
        initAttributes(context, attrs)
        setScroller(scroller)
        setHorizontallyScrolling(true)
    }

    fun reset() {
        startX = 0
        finished = true
        atStart = true
        startMarquee()
    }

    fun stopScroll() {
        finished = true
        // A zero-length, zero-duration scroll returns the offset to 0 the next time the view
        // computes its scroll.
        scroller.startScroll(0, 0, 0, 0, 0)
    }

    override fun computeScroll() {
        super.computeScroll()
        if (scroller.isFinished && !finished) {
            if (mode == MODE_ONCE) {
                stopScroll()
            } else {
                finished = true
                // A negative offset of one view width puts the text just past the right edge, so
                // the next pass covers view width plus text width; with 500 px of text, a 300 px
                // view and 10000 ms this runs 800 px in 16000 ms.
                startX = -width
                atStart = false
                startMarquee()
            }
        }
    }

    private fun getTextWidth(): Int {
        val rect = Rect()
        paint.getTextBounds(text.toString(), 0, text.toString().length, rect)
        return rect.width()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView)
        duration = typedArray.getInt(R.styleable.MarqueeTextView_duration, DEFAULT_DURATION)
        mode = typedArray.getInt(R.styleable.MarqueeTextView_mode, MODE_LOOP)
        delay = typedArray.getInt(R.styleable.MarqueeTextView_delay, DEFAULT_DELAY)
        typedArray.recycle()
        // One line without ellipsis keeps the full text width available to scroll.
        setSingleLine()
        ellipsize = null
    }

    fun pause() {
        if (finished) return
        finished = true
        // currX is read before abortAnimation, which jumps the scroller to its final position.
        startX = scroller.currX
        scroller.abortAnimation()
    }

    public override fun startMarquee() {
        if (!finished) return
        val textWidth = getTextWidth()
        // This is the distance left; for example, after pausing at 200 px of 500 px text, 300 px
        // remain and a 10000 ms duration becomes 6000 ms.
        val dX = textWidth - startX
        // Scale the full duration by the share of the text still to scroll
        val duration = (duration * dX * 1.0f / textWidth).toInt()
        // Passes started while atStart is true (the first one and after reset) wait for delay and
        // begin at offset 0; a loop restart begins at startX at once.
        if (atStart) {
            Handler(Looper.getMainLooper()).postDelayed(
                { startDelayedScroll(this, dX, duration) }
                , delay.toLong()
            )
        } else {
            scroller.startScroll(startX, 0, dX, 0, duration)
            invalidate()
            finished = false
        }
    }

    companion object {
        const val DEFAULT_DURATION = 10000
        const val MODE_LOOP = 100
        const val MODE_ONCE = 101
        const val DEFAULT_DELAY: Int = 1000

        /**
         * This runs on the main looper after the delay and always scrolls from offset 0, whatever
         * startX holds.
         */
        private fun startDelayedScroll(it: MarqueeTextView, dX: Int, duration: Int) {
            it.scroller.startScroll(0, 0, dX, 0, duration)
            it.invalidate()
            it.finished = false
        }
    }
}
