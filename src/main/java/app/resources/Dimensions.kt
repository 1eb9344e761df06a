@file:JvmName("Dimensions")

package app.resources

/** Property form of [DimensionKt.dpToPx] (e.g. 8f.dpToPx), beside the function forms in DimensionExt.kt. */
val Float.dpToPx: Float
    get() = DimensionKt.dpToPx(this)

/** Property form of [DimensionKt.dpToPxInt] (e.g. 6f.dpToPxInt). */
val Float.dpToPxInt: Int
    get() = DimensionKt.dpToPxInt(this)
