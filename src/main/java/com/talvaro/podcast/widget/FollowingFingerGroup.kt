/*
 * Layout that can be dragged by a finger within a parent region and, on release, springs
 * horizontally to the left or right limit with an overshoot. The caller supplies the view's rect
 * and the parent's rect through setDragBounds, and the gaps between them become translation
 * limits. onInterceptTouchEvent records the touch start and claims the gesture once the finger
 * moves more than 10 px on either axis. onTouchEvent then moves translationX and translationY
 * within the limits, and on up or cancel starts the shared animator. Each animation frame blends
 * translationX from settleStartX to settleTargetX, so the vertical position stays where the view
 * was dropped.
 */
package com.talvaro.podcast.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * 可拖动的布局，跟随手指移动，抬起后吸附到左右边缘
 */
class FollowingFingerGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    // 将要拖动的区域
    private val bounds = Rect()
    // 父容器的边界区域
    private val parentBounds = Rect()

    /**
     * Raw screen coordinates, so moving the view by translation does not shift the reference
     * point.
     */
    private var startX = 0f

    private var startY = 0f

    /**
     * Becomes true once the move threshold is passed and is reset on each down seen by
     * onInterceptTouchEvent.
     */
    private var dragging: Boolean = false

    /**
     * Translation at touch down; finger offsets are added to these.
     */
    private var startTranslationX = 0f
    private var startTranslationY = 0f

    /**
     * Endpoints of the settle animation, written on release and read on every frame.
     */
    private var settleStartX: Float = 0f

    private var settleTargetX: Float = 0f

    /**
     * The fraction runs from 0 to 1 but overshoots past 1 near the end, so the view briefly passes
     * its target. Example: start 20, target 300, fraction 0.5 gives 160.
     */
    private fun onSettleAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val startX = settleStartX
        val targetX = settleTargetX
        translationX = startX + (targetX - startX) * value

    }

    /**
     * One animator is reused for every settle, and its running state gates both touch handlers.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 300
        interpolator = OvershootInterpolator()
        addUpdateListener {
            this@FollowingFingerGroup.onSettleAnimationUpdate(it)
        }
    }


    /**
     * Values are copied, so the caller may reuse its rects. The limits treat bounds as the view's
     * untranslated position inside parentBounds.
     */
    fun setDragBounds(bounds: Rect, parentBounds: Rect) {
        this.bounds.set(bounds)
        this.parentBounds.set(parentBounds)
    }

    /**
     * True only when both rects have a positive width and height.
     */
    val validRect: Boolean
        get() {
            return !bounds.isEmpty && !parentBounds.isEmpty
        }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // While settling, a new touch first finishes the animation so its start point is not
        // recorded mid-animation; other events skip touch tracking.
        if (animator.isRunning) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // end() jumps to the final value, so translationX sits at the edge before the new
                // start point is recorded.
                animator.end()
            } else {
                return super.onInterceptTouchEvent(event)
            }
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸点和 Translation 值
                startX = event.rawX
                startY = event.rawY
                // Cleared so a drag from an earlier gesture does not carry over.
                dragging = false
                startTranslationX = translationX
                startTranslationY = translationY
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.rawX - startX)
                val dy = abs(event.rawY - startY)
                // The threshold is 10 raw pixels, not scaled by density. Example: moving 12 px
                // right and 3 px down starts a drag. Returning true sends a cancel to the child
                // and routes later events to onTouchEvent.
                if (dx > 10 || dy > 10) {
                    // 超过移动阈值（这里设置为 10），开始拖动
                    dragging = true
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    // 拦截后由 onTouchEvent 处理吸附
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches during the settle animation do not move the view.
        if (animator.isRunning) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸点和 Translation 值
                startX = event.rawX
                startY = event.rawY
                startTranslationX = translationX
                startTranslationY = translationY
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    // 移动逻辑
                    val dx = event.rawX - startX
                    val dy = event.rawY - startY
                    // 限制在父容器内移动
                    val minX = -(bounds.left - parentBounds.left)
                    val maxX = parentBounds.right - bounds.right

                    val minY = -(bounds.top - parentBounds.top)
                    val maxY = parentBounds.bottom - bounds.bottom
                    // Clamps the new position. Example: start 0 and dx -100 give -100, below -40,
                    // so finalX is -40.
                    val finalX = when {
                        startTranslationX + dx < minX -> minX
                        startTranslationX + dx > maxX -> maxX
                        else -> startTranslationX + dx
                    }

                    val finalY = when {
                        startTranslationY + dy < minY -> minY
                        startTranslationY + dy > maxY -> maxY
                        else -> startTranslationY + dy
                    }

                    // finalX mixes an Int limit and a Float position, so toFloat brings both to
                    // one type.
                    translationX = finalX.toFloat()
                    translationY = finalY.toFloat()

                    return true
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // 吸附动画
                settleStartX = translationX
                val minX = -(bounds.left - parentBounds.left).toFloat()
                val maxX = parentBounds.right.toFloat() - bounds.right
                // Snaps to the nearer edge by comparing against the midpoint. With limits -40 and
                // 840 the midpoint is 400: 500 settles at 840, and exactly 400 settles at -40.
                settleTargetX =
                    if (translationX > (maxX - minX) * 0.5f + minX) {
                        maxX
                    } else {
                        minX
                    }

                if (animator.isRunning) {
                    animator.cancel()
                }
                animator.start()
                // The release is reported as consumed only when a drag took place.
                return dragging
            }
        }
        return super.onTouchEvent(event)
    }

}
