package ext

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.files.LayoutHelper
import app.ui.widget.StatusBarHelper

/**
 * Lets the activity draw behind the system bars with the given colours (see
 * LayoutHelper.setupSystemBars); can be called before super.onCreate.
 */
@JvmName("setupSystemBarsOf")
fun setupSystemBars(activity: Activity, navigationBarColor: Int, statusBarColor: Int) =
    LayoutHelper.setupSystemBars(activity, navigationBarColor, statusBarColor)

/**
 * Hands the system bars' insets and the bottom (navigation bar) height to [block] whenever
 * [content] gets window insets.
 */
fun applyWindowInsets(content: View, block: (rect: Rect, bottomInset: Int) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(content) { _, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        block(Rect(bars.left, bars.top, bars.right, bars.bottom), bars.bottom)
        insets
    }
    // Asks for a new dispatch, so block runs even if insets were already handed out before the
    // listener was set.
    ViewCompat.requestApplyInsets(content)
}

/**
 * System bar set-ups of the screens: colours of the status and navigation bars, dark icons on a
 * light colour. May run before super.onCreate (the window exists from attach on).
 */
fun Activity.setupSystemBars(statusBarColor: Int = Color.TRANSPARENT, navigationBarColor: Int = Color.TRANSPARENT) {
    StatusBarHelper.setStatusBarColor(this, statusBarColor)
    StatusBarHelper.setNavigationBarColor(this, navigationBarColor)
    StatusBarHelper.setLightStatusBar(this, isLight(statusBarColor))
    StatusBarHelper.setLightNavigationBar(this, isLight(navigationBarColor))
}

/** Content drawn behind both bars, which take [background]. */
fun Activity.applySystemBars(background: Int) {
    // The content then extends behind both bars, and its views must apply the insets themselves.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    setupSystemBars(background, background)
}

/**
 * Icons follow the colour: dark icons on a light or transparent colour, light icons on a dark one.
 */
fun Activity.setStatusBarColor(color: Int) {
    StatusBarHelper.setStatusBarColor(this, color)
    StatusBarHelper.setLightStatusBar(this, isLight(color))
}

/** Pads [view] by the system bars' insets, so its content stays clear of them. */
fun applyInsets(view: View) {
    // Padding is read once at set-up, so each new dispatch adds to the original padding instead of
    // piling up.
    val start = view.paddingTop
    val bottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only top and bottom change; left and right padding stay as they were.
        v.updatePadding(top = start + bars.top, bottom = bottom + bars.bottom)
        // Returned unconsumed, so child views still receive the insets.
        insets
    }
}

// Transparent counts as light: the content behind is the screen's own (light) background.
private fun isLight(color: Int): Boolean =
    Color.alpha(color) == 0 || ColorUtils.calculateLuminance(color) > 0.5

/** Both system bars take [color] (dark icons on a light colour). */
fun Activity.setSystemBarColor(color: Int) = setupSystemBars(color, color)

/**
 * Hands [view] and the bottom system bar inset to [block] whenever the view gets window insets,
 * for instance to pad a bottom bar above the navigation bar.
 */
fun applyBottomInset(view: View, block: (view: View, bottom: Int) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        block(v, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        insets
    }
    // Asks for a new dispatch, so block runs even if insets were already handed out.
    ViewCompat.requestApplyInsets(view)
}
