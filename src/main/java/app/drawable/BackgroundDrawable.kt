package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.resources.DimensionKt

/**
 * Background of the search input: a white pill with a thin grey border. [setFraction] sets how
 * much of the width it covers, from the left (1 = the whole width), so the pill can grow open.
 */
class BackgroundDrawable : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFE5E5E5.toInt()
        strokeWidth = DimensionKt.dpToPx(1f)
    }
    private val rect = RectF()
    /**
     * Starts at 0, so nothing is drawn until setFraction gets a positive value.
     */
    private var fraction = 0f

    fun setFraction(fraction: Float) {
        this.fraction = fraction.coerceIn(0f, 1f)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The rect is inset by half the stroke, because the border is drawn centred on the rect
        // edge and must stay inside bounds.
        val half = stroke.strokeWidth / 2
        rect.set(bounds.left + half, bounds.top + half, bounds.left + bounds.width() * fraction - half, bounds.bottom - half)
        // At very small fractions the right edge falls left of the left edge, so nothing is drawn.
        if (rect.width() <= 0f) return
        // Half the height gives fully round ends.
        val radius = rect.height() / 2
        canvas.drawRoundRect(rect, radius, radius, fill)
        canvas.drawRoundRect(rect, radius, radius, stroke)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        stroke.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        stroke.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
