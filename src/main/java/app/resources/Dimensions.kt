@file:JvmName("Dimensions")

package app.resources

/** Kotlin forms of [DimensionKt]'s conversions, called on the dp value. */
fun Float.dpToPx(): Float = DimensionKt.dpToPx(this)

fun Float.dpToPxInt(): Int = DimensionKt.dpToPxInt(this)

val Float.dpToPx: Float
    get() = DimensionKt.dpToPx(this)
