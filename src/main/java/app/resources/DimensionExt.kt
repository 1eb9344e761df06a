@file:JvmName("DimensionExtKt")

package app.resources

/**
 * Kotlin receiver forms of DimensionKt's conversions (e.g. 16f.dpToPx(), 14f.dpToPxInt()).
 */
fun Float.dpToPx(): Float = DimensionKt.dpToPx(this)

fun Float.dpToPxInt(): Int = DimensionKt.dpToPxInt(this)

/** Property forms for Int dp values (e.g. 16.dpToPx, 12.dpToPxInt). */
val Int.dpToPx: Float get() = DimensionKt.dpToPx(toFloat())

/**
 * Int dp values are converted through Float, so 16.dpToPxInt equals 16f.dpToPxInt().
 */
val Int.dpToPxInt: Int get() = DimensionKt.dpToPxInt(toFloat())
