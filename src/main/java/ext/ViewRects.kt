package ext

import android.graphics.Rect
import android.view.View
import app.files.ViewExtKt

/** Kotlin receiver form of ViewExtKt.fillRelativeRect: this view's bounds relative to [anchor]. */
fun View.fillRelativeRect(anchor: View, outRect: Rect) = ViewExtKt.fillRelativeRect(this, anchor, outRect)
