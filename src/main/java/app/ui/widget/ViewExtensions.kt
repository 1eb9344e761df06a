@file:JvmName("ViewExtensions")

package app.ui.widget

import android.view.Window
import androidx.core.view.WindowCompat

/** Dark navigation bar buttons for a light bar ([light] true), light buttons otherwise. */
fun Window.setLightNavigationBar(light: Boolean) {
    // Changes only the icon colour, not the bar's colour.
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = light
}
