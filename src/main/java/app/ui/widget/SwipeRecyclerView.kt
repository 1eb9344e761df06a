/*
 * Lets RecyclerView rows slide sideways to reveal a menu: a row view with exactly two children
 * scrolls left by up to its second child's width. onInterceptTouchEvent picks the touched row on
 * ACTION_DOWN, animates the previous row closed, and claims the gesture once horizontal movement
 * outweighs vertical. onTouchEvent then drags the row and, on release, settles it open or closed
 * through the Scroller, which computeScroll advances each frame. Both handlers share the touch
 * coordinates, the row, the menu width and the velocity tracker.
 */
package app.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class SwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    companion object {
        const val NO_POSITION = -1
        const val INVALID_POINTER = -1
        const val MIN_FLING_VELOCITY = 600
    }

    private var downX = 0f                      //按下的x坐标

    private var initialX = 0f                   //按下的x坐标

    private var downY = 0f                      //按下的y坐标

    private var swiping: Boolean = false        //是否正在滑动

    private var currentItemView: ViewGroup? = null  //当前itemView

    private var swipedItemView: ViewGroup? = null   //滑过的view

    private var swipePosition = 0                   //滑动的item的position

    private var menuWidth = 0                       //侧滑的宽度

    private var velocityTracker: VelocityTracker? = null    //速度追踪器

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private val hitRect: Rect = Rect()  //触摸区域的矩形

    private val scroller: Scroller = Scroller(context)

    /**
     * Moves swipedItemView from menuWidth to 0 over 100 ms, reading menuWidth on each frame.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 100
        addUpdateListener {
            val fraction = it.animatedValue as Float
            swipedItemView?.scrollTo((menuWidth * fraction).toInt(), 0)
        }
    }

    private fun resetItemScroll() {
        if (currentItemView == null || currentItemView!!.scrollX != 0) currentItemView?.scrollTo(0, 0)
    }


    /**
     * Called while drawing; invalidating keeps frames coming until the Scroller finishes moving
     * currentItemView.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentItemView?.scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    private fun addMovement(event: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
    }

    /**
     * Scans children from last to first so the top-most one under the point wins, then adds the
     * first visible position to get an adapter position.
     */
    private fun findTouchedPosition(x: Float, y: Float): Int {
        val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        for (i in childCount - 1 downTo 0) {
            val childView = this.getChildAt(i)
            if (childView.visibility == View.VISIBLE) {
                childView.getHitRect(hitRect)
                if (hitRect.contains(x.toInt(), y.toInt())) {
                    return i + first
                }
            }
        }
        return NO_POSITION
    }

    private fun resetVelocityTracker() {
        velocityTracker?.clear()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        addMovement(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                downX = x
                initialX = x
                downY = y
                swipePosition = findTouchedPosition(x, y)
                if (swipePosition == NO_POSITION) return super.onInterceptTouchEvent(ev)
                swipedItemView = currentItemView
                val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                // Turns the adapter position back into a child index; every row view must be a
                // ViewGroup or this cast throws.
                currentItemView = getChildAt(swipePosition - first) as ViewGroup
                if (currentItemView != swipedItemView && (swipedItemView == null || swipedItemView?.scrollX != 0)) {
                    animator.start()
                }
                // Only a row with exactly two children has a menu, sized by the second child's
                // width; -1 marks a row with none.
                menuWidth = when {
                    currentItemView?.childCount == 2 -> currentItemView?.getChildAt(1)?.width ?: 0
                    else -> -1
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.computeCurrentVelocity(1000)
                val xVelocity = velocityTracker?.xVelocity ?: 0
                val yVelocity = velocityTracker?.yVelocity ?: 0
                // Claims the gesture on a horizontal fling over 600 px/s that is faster than the
                // vertical one, or on a drag of at least touchSlop whose horizontal part exceeds
                // the vertical; with a slop of 8, 20 px sideways and 5 down intercepts.
                if (abs(xVelocity.toDouble()) > MIN_FLING_VELOCITY && abs(xVelocity.toDouble()) > abs(yVelocity.toDouble()) || abs(x - initialX) >= touchSlop && abs(x - initialX) > abs(y - downY)) {
                    swiping = true
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                resetVelocityTracker()
            }
        }
        return super.onInterceptTouchEvent(ev)
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A touch that was never claimed as a swipe snaps the current row closed without
        // animation, drops the tracker and falls back to normal list scrolling.
        if (!swiping || swipePosition == NO_POSITION) {
            resetItemScroll()
            resetVelocityTracker()
            return super.onTouchEvent(ev)
        }

        val x = ev.x
        addMovement(ev)

        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                if (menuWidth == -1) return true
                val dx = downX - x
                currentItemView?.run {
                    // dx is positive when the finger moves left; a step applies only if the new
                    // offset stays in (0, menuWidth], so an overshooting step is dropped rather
                    // than clamped: with menuWidth 200 and scrollX 190, dx 15 is ignored.
                    if (scrollX + dx <= menuWidth && scrollX + dx > 0) {
                        scrollBy(dx.toInt(), 0)
                    }
                }
                downX = x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (menuWidth != -1) {
                    val currentX = currentItemView?.scrollX ?: 0
                    velocityTracker?.computeCurrentVelocity(1000)
                    when {
                        (velocityTracker?.xVelocity ?: 0.0F) < -MIN_FLING_VELOCITY -> {
                            scroller.startScroll(currentX, 0, menuWidth - currentX, 0, abs(menuWidth - currentX))
                        }
                        velocityTracker!!.xVelocity >= MIN_FLING_VELOCITY -> {
                            scroller.startScroll(currentX, 0, -currentX, 0, abs(currentX))
                        }
                        // Without a fling the nearer end wins: with menuWidth 200 and scrollX 120,
                        // 120 ≥ 100 opens it to 200 over 80 ms.
                        currentX >= menuWidth / 2 -> {
                            scroller.startScroll(currentX, 0, menuWidth - currentX, 0, abs(menuWidth - currentX))
                        }
                        else -> {
                            scroller.startScroll(currentX, 0, -currentX, 0, abs(currentX))
                        }
                    }
                    invalidate()
                }
                menuWidth = -1
                swiping = false
                swipePosition = NO_POSITION
                resetVelocityTracker()
            }
        }
        return true
    }
}
