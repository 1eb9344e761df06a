package app.ui.widget

import android.view.Window
import androidx.core.view.WindowCompat

/** Dark status bar icons for a light bar ([light] true), light icons otherwise. */
fun Window.setLightStatusBar(light: Boolean) {
    // Changes only the icon colour, not the bar's colour.
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = light
}
