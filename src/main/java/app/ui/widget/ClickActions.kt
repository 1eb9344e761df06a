@file:JvmName("ClickActionsKt")

package app.ui.widget

import android.view.View

/**
 * Runs block on a click of this view; a repeat within 200 ms is ignored (see
 * ViewExtensionsKt.setClickAction, which Java code calls).
 */
fun View.setClickAction(block: (View) -> Unit) {
    ViewExtensionsKt.setClickAction(this, block)
}
