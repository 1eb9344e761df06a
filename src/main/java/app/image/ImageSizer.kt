package app.image

import android.util.Size
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Size the photos of one import are scaled to before they are zipped: the widest photo's width,
 * made smaller when wider than [MAX_WIDTH] or when the stacked photos ([width] x total [height])
 * would exceed [MAX_PIXELS]. The aspect ratio is kept.
 */
object ImageSizer {
    const val MAX_WIDTH = 1080
    const val MAX_PIXELS = 1080L * 1920L * 12L

    fun calculate(width: Int, height: Float): Size {
        // A width or height of 0 or less is returned as given, with no scaling.
        if (width <= 0 || height <= 0f) return Size(width, height.toInt())
        val pixels = width.toDouble() * height
        // For example, 2160 x 3840 gives a width scale of 0.5 and a pixel scale of sqrt(3). The
        // smaller, 0.5, yields 1080 x 1920.
        val scale = min(1.0, min(MAX_WIDTH.toDouble() / width, sqrt(MAX_PIXELS / pixels)))
        return Size((width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1))
    }
}
