package app.files

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

/**
 * Lays a dialog window out full width at the bottom of the screen, [bottom] px above the edge,
 * over a transparent window background so the layout's own rounded card shows.
 */
fun Window.configureWindow(bottom: Int = 0) {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    setGravity(Gravity.BOTTOM)
    // With BOTTOM gravity, y is the offset up from the bottom edge. Assigning attributes back
    // applies the change to the window.
    attributes = attributes.apply { y = bottom }
}
