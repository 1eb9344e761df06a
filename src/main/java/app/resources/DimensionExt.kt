@file:JvmName("DimensionExtKt")

package app.resources

/**
 * Kotlin receiver forms of DimensionKt's conversions (e.g. 16f.dpToPx(), 14f.dpToPxInt()).
 */
fun Float.dpToPx(): Float = DimensionKt.dpToPx(this)

fun Float.dpToPxInt(): Int = DimensionKt.dpToPxInt(this)
