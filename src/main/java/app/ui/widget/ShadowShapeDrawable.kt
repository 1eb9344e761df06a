package app.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws the rounded shape a ShadowShapeBuilder describes over the drawable's bounds; with a
 * shadow, the shape is inset by the shadow radius so that the shadow stays inside the bounds.
 */
class ShadowShapeDrawable(private val builder: ShadowShapeBuilder) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private val border = RectF()

    /**
     * Everything is taken from the builder here. Builder changes made after the bounds are set
     * take effect only on the next bounds change.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        rect.set(bounds)
        // The shadow is blurred over shadowRadius on each side, so the shape keeps that much room
        // from the edges.
        rect.inset(builder.shadowRadius, builder.shadowRadius)
        val colors = builder.gradientColors
        paint.shader = if (colors.size >= 2) {
            val vertical = builder.gradientOrientation == ShadowShapeBuilder.VERTICAL
            // A vertical gradient runs from the shape's top left to its bottom left, and a
            // horizontal one from top left to top right.
            LinearGradient(
                rect.left, rect.top, if (vertical) rect.left else rect.right, if (vertical) rect.bottom else rect.top,
                colors, null, Shader.TileMode.CLAMP
            )
        } else {
            null
        }
        // A gradient is drawn at the paint's alpha, so the paint is opaque under one.
        paint.color = if (colors.size == 1) colors[0] else if (colors.size >= 2) Color.BLACK else builder.fillColor
        if (builder.shadowRadius > 0f) {
            paint.setShadowLayer(builder.shadowRadius, 0f, builder.shadowOffset, builder.shadowColor)
        }
        // The border lies inside the shape's edge, half a stroke in.
        val half = builder.strokeWidth / 2
        border.set(rect)
        border.inset(half, half)
        strokePaint.strokeWidth = builder.strokeWidth
        strokePaint.color = builder.strokeColor
    }

    override fun draw(canvas: Canvas) {
        val radii = builder.radii
        if (radii != null) {
            canvas.drawPath(Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }, paint)
            return
        }
        canvas.drawRoundRect(rect, builder.cornerRadius, builder.cornerRadius, paint)
        if (builder.strokeWidth > 0f) {
            // The border's centre line lies half a stroke inside the shape. Its radius is smaller
            // by the same amount, so its outer edge follows the corner. With radius 12 and stroke
            // 2, that gives 11.
            val radius = (builder.cornerRadius - builder.strokeWidth / 2).coerceAtLeast(0f)
            canvas.drawRoundRect(border, radius, radius, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        strokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Rounded corners and the shadow leave transparent pixels, so the drawable never reports
     * itself as opaque.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
