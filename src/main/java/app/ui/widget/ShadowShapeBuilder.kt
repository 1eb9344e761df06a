package app.ui.widget

import android.graphics.Color

/**
 * Describes a rounded shape for ShadowShapeDrawable: a solid fill, or a linear gradient of
 * colours in the given orientation.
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
        private set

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

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
