package app.ui.system

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.files.LayoutHelper

/**
 * Lets the activity draw behind the system bars (call before super.onCreate); [action] is the
 * status bar icon style: 0 light icons, otherwise dark ones.
 */
fun Activity.config(action: Int) {
    LayoutHelper.setEdgeToEdge(this, action)
}

/**
 * Keeps [root] below the status bar (its top, left and right padding), and hands [padding] the
 * system bars' sizes and the height covered at the bottom (by the navigation bar or, while shown,
 * the keyboard) on every change; the page lays out its bottom itself.
 */
fun insets(root: View, padding: (Rect, Int) -> Unit) {
    // The listener runs again on every insets change, such as the keyboard opening or closing.
    ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        view.setPadding(bars.left, bars.top, bars.right, 0)
        // The keyboard height usually includes the navigation bar. With a 48px bar and an 800px
        // keyboard, the page gets 800.
        padding(Rect(bars.left, bars.top, bars.right, bars.bottom), maxOf(ime.bottom, bars.bottom))
        // The insets are returned unconsumed, so child views still receive them.
        windowInsets
    }
    // Asks for a fresh dispatch, so the listener runs even if insets were already applied before
    // it was set.
    ViewCompat.requestApplyInsets(root)
}
