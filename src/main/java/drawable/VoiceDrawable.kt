/*
 * A repeating ValueAnimator moves phase from 0 to 1 every 900 ms, and each update invalidates the
 * drawable. draw turns that phase into a height for each bar. stop cancels the animator and resets
 * the phase so the resting frame is drawn, while alpha and colour filter go to the paint that all
 * bars share.
 */
package drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

/**
 * The volume bars beside the microphone: three rounded bars that rise and fall out of step while
 * started, and rest at a third of the height when stopped.
 */
class VoiceDrawable : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val bar = RectF()
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun start() {
        // The animator stays started while it repeats, so a second start does not restart it from
        // phase 0.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
        phase = 0f
        invalidateSelf()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun draw(canvas: Canvas) {
        val b = bounds
        // With empty bounds the slot would be zero, so nothing is drawn.
        if (b.isEmpty) return
        val slot = b.width() / BARS.toFloat()
        val barWidth = slot * 0.6f
        for (i in 0 until BARS) {
            // Each bar is a third of a cycle behind the one before it.
            val level = if (isRunning) 0.35f + 0.65f * (0.5f + 0.5f * sin(2 * PI * (phase - i / 3.0)).toFloat()) else 1f / 3
            val height = b.height() * level
            // Each bar is 60% of its slot and centred in it; at width 30, slot is 10, the bar is 6
            // wide and starts 2 in. A corner radius of half the width rounds the ends fully.
            val left = b.left + slot * i + (slot - barWidth) / 2
            bar.set(left, b.exactCenterY() - height / 2, left + barWidth, b.exactCenterY() + height / 2)
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val BARS = 3
    }
}
