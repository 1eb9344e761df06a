@file:JvmName("ViewClickKt")

package app.ui.widget

import android.view.View

/**
 * Kotlin form of ViewExtensionsKt.setClickAction: clicks run [action], repeats within the
 * debounce time are ignored.
 */
fun View.setClickAction(action: (View) -> Unit) = ViewExtensionsKt.setClickAction(this, action)
