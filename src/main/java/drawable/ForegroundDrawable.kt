package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Foreground of a list row: a light grey veil over the row while it is pressed. [reset] clears a
 * pressed state left over from the row a recycled holder showed before.
 */
class ForegroundDrawable : Drawable() {
    /**
     * 0x14000000 is black at alpha 0x14, that is 20 of 255 or about 8%.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x14000000 }
    private var pressed = false

    fun reset() {
        pressed = false
        invalidateSelf()
    }

    /**
     * Without this the view never hands over its state, and onStateChange never runs.
     */
    override fun isStateful(): Boolean = true

    override fun onStateChange(state: IntArray): Boolean {
        val nowPressed = state.contains(android.R.attr.state_pressed)
        // Unchanged pressed state: false tells the caller no redraw is needed.
        if (nowPressed == pressed) return false
        pressed = nowPressed
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        if (pressed) canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
