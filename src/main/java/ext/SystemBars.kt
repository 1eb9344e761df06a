package ext

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.files.LayoutHelper

/**
 * Lets the activity draw behind the system bars with the given colours (see
 * LayoutHelper.setupSystemBars); can be called before super.onCreate.
 */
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
    ViewCompat.requestApplyInsets(content)
}
