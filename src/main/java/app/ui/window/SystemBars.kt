package app.ui.window

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

/**
 * Colours the system bars (a null colour leaves that bar as it is); the bar icons turn dark on a
 * light colour. Can be called before super.onCreate.
 */
fun Activity.setSystemBarColors(statusBarColor: Int? = null, navigationBarColor: Int? = null) {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // The icon style follows each colour, so a white bar gets dark icons and a black bar light
    // ones.
    statusBarColor?.let {
        window.statusBarColor = it
        controller.isAppearanceLightStatusBars = isLight(it)
    }
    navigationBarColor?.let {
        window.navigationBarColor = it
        controller.isAppearanceLightNavigationBars = isLight(it)
    }
}

/**
 * Colours the status bar; see setSystemBarColors.
 */
fun Activity.setupStatusBar(color: Int) {
    setSystemBarColors(statusBarColor = color)
}

/**
 * Lets the content draw under the status bar (the layout's StatusBarPlaceholder takes its height)
 * and keeps title_text_view, the lowest control of the screen, above the navigation bar.
 */
fun Activity.fitStatusBar(title_text_view: View) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    // Read once, before the listener exists, so repeated inset changes add to the original margin
    // instead of stacking.
    val margin = (title_text_view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(title_text_view) { view, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = margin + bottom }
        insets
    }
}

/**
 * Keeps the view's content clear of the system bars: their sizes become its top and bottom
 * padding.
 */
fun applySystemBarInsets(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Left and right padding keep their values.
        v.updatePadding(top = bars.top, bottom = bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/**
 * Transparent colours count as dark. White has luminance 1.0, which is light; 0x888888 has about
 * 0.25, which is dark.
 */
private fun isLight(color: Int): Boolean = Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5
