package app.files

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps [target]'s content clear of the system bars by adding their sizes to its own padding
 * (the window draws behind the bars). The keyboard is not included.
 */
fun applyWindowInsets(target: View?) {
    target ?: return
    // The padding from before the listener is captured once, so each inset pass adds the bars to
    // it rather than to the last result.
    val left = target.paddingLeft
    val top = target.paddingTop
    val right = target.paddingRight
    val bottom = target.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(target) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        // The insets are returned unconsumed, so child views still see them.
        insets
    }
    // Asks for an inset pass now, so the padding is right without waiting for a later dispatch.
    ViewCompat.requestApplyInsets(target)
}

/**
 * Lets the activity draw behind the status and navigation bars, which get the given colours
 * (transparent by default); the layout keeps clear of them itself (e.g. a StatusBarPlaceholder).
 */
@Suppress("DEPRECATION")
fun Activity.setImmersive(
    statusBarColor: Int = Color.TRANSPARENT,
    navigationBarColor: Int = Color.TRANSPARENT,
) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = statusBarColor
    window.navigationBarColor = navigationBarColor
}
