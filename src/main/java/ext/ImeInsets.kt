package ext

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [onChanged] with the IME's insets and its height in pixels above the navigation bar
 * (0 while the keyboard is hidden) whenever the window insets of [view] change.
 */
fun observeImeInsets(view: View, onChanged: (Rect, Int) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Example: IME bottom 900 with navigation bar 120 gives 780. A hidden keyboard (0) clamps
        // to 0.
        onChanged(Rect(ime.left, ime.top, ime.right, ime.bottom), (ime.bottom - bars.bottom).coerceAtLeast(0))
        // Returned unconsumed, so child views still receive the insets.
        insets
    }
}
