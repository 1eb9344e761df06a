package app.ui.widget

import android.graphics.Color

/**
 * Describes a rounded shape for ShadowShapeDrawable: a solid fill, or a linear gradient of
 * colours in the given orientation, with an optional border and an optional shadow around it.
 * Sizes are in pixels. Settings also have a short, chainable form (cornerRadius(r), fillColor(c)
 * ...) and set-forms (setCornerRadius(r) ...), as callers use both.
 */
class ShadowShapeBuilder {
    var cornerRadius: Float = 0f

    var fillColor: Int = Color.TRANSPARENT

    /**
     * Gradient colours; empty means the solid fill colour is used.
     */
    internal var gradientColors: IntArray = IntArray(0)
        private set

    internal var gradientOrientation: Int = HORIZONTAL

    internal var strokeWidth: Float = 0f
    internal var strokeColor: Int = 0x33FFFFFF
    internal var shadowRadius: Float = 0f
    internal var shadowColor: Int = 0x1F000000

    /** How far the shadow falls below the shape. */
    internal var shadowOffset: Float = 0f

    /**
     * Corner radii clockwise from the top left (x, y pairs); null means cornerRadius on all four.
     */
    internal var radii: FloatArray? = null
        private set

    private fun corners(radius: Float, vararg corner: Int) {
        val r = radii ?: FloatArray(8) { cornerRadius }.also { radii = it }
        corner.forEach { r[2 * it] = radius; r[2 * it + 1] = radius }
    }

    /** Radius of the two top corners. */
    var radiusTop: Float = 0f
        set(value) { field = value; corners(value, 0, 1) }

    /** Radius of the two bottom corners. */
    var radiusBottom: Float = 0f
        set(value) { field = value; corners(value, 2, 3) }

    /** Radius of the two start (left) corners. */
    fun setCornerRadiusStart(radius: Float) = corners(radius, 0, 3)

    /** Radius of the two end (right) corners. */
    fun setCornerRadiusEnd(radius: Float) = corners(radius, 1, 2)

    fun linearGradient(colors: List<Int>) = setColors(colors)

    fun setGradientColors(colors: List<Int>) = setColors(colors)

    fun setGradientOrientation(orientation: Int) = setOrientation(orientation)

    /** Gradient direction, as setOrientation. */
    fun setMode(mode: Int) = setOrientation(mode)

    fun setSolidColor(color: Int) {
        fillColor = color
    }

    fun setColors(colors: List<Int>) {
        gradientColors = colors.toIntArray()
    }

    /**
     * HORIZONTAL (0) runs the gradient from left to right, VERTICAL (1) from top to bottom.
     */
    fun setOrientation(orientation: Int) {
        gradientOrientation = orientation
    }

    fun setRadius(radius: Float) {
        cornerRadius = radius
    }

    fun cornerRadius(radius: Float) = apply { cornerRadius = radius }

    @JvmName("cornerRadiusOf")
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    fun fillColor(color: Int) = apply { fillColor = color }

    fun solidColor(color: Int) = fillColor(color)

    fun setShadowColor(color: Int) {
        shadowColor = color
    }

    @JvmName("fillColorOf")
    fun setFillColor(color: Int) {
        fillColor = color
    }

    fun gradientColors(colors: List<Int>) = apply { setColors(colors) }

    fun strokeWidth(width: Float) = apply { strokeWidth = width }

    @JvmName("strokeWidthOf")
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    @JvmName("strokeWidthOf")
    fun setStrokeWidth(width: Int) {
        strokeWidth = width.toFloat()
    }

    @JvmName("strokeColorOf")
    fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    fun shadowRadius(radius: Float) = apply { shadowRadius = radius }

    fun shadowColor(color: Int) = apply { shadowColor = color }

    fun setOffset(offset: Float) {
        shadowOffset = offset
    }

    @JvmName("shadowRadiusOf")
    fun setShadowRadius(radius: Float) {
        shadowRadius = radius
    }

    @JvmName("shadowOffsetOf")
    fun setShadowOffset(offset: Float) = setOffset(offset)

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
