package app.files

import android.graphics.Rect
import android.view.View

/** This view's rectangle in [anchor]'s coordinates (see ViewExtKt.relativeRect). */
fun View.relativeRect(anchor: View): Rect = ViewExtKt.relativeRect(this, anchor)
