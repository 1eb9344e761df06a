@file:JvmName("ViewExtensions")

package app.ui.widget

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

/** Kotlin form of [ViewExtensionsKt.setClickAction]: a click listener that ignores quick repeats. */
fun View.setClickAction(block: (View) -> Unit) = ViewExtensionsKt.setClickAction(this, block)

/** Dark navigation bar buttons for a light bar ([light] true), light buttons otherwise. */
fun Window.setLightNavigationBar(light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = light
}
