package app.ui.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws the rounded shape a ShadowShapeBuilder describes over the drawable's bounds.
 */
class ShadowShapeDrawable(private val builder: ShadowShapeBuilder) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rect.set(bounds)
        val colors = builder.gradientColors
        paint.shader = if (colors.size >= 2) {
            val vertical = builder.gradientOrientation == ShadowShapeBuilder.VERTICAL
            LinearGradient(
                rect.left, rect.top, if (vertical) rect.left else rect.right, if (vertical) rect.bottom else rect.top,
                colors, null, Shader.TileMode.CLAMP
            )
        } else {
            null
        }
        paint.color = if (colors.size == 1) colors[0] else builder.fillColor
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, builder.cornerRadius, builder.cornerRadius, paint)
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
}
