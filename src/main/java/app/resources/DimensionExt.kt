package app.resources

/** Receiver form of DimensionKt.dpToPxInt for Kotlin callers: 14f.dpToPxInt(). */
fun Float.dpToPxInt(): Int = DimensionKt.dpToPxInt(this)
