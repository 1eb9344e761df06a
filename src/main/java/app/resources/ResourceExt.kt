@file:JvmName("ResourceExtKt")

package app.resources

/** Receiver form of [ResourceKt.getColor] (e.g. R.color.k.getColor()). */
fun Int.getColor(): Int = ResourceKt.getColor(this)
