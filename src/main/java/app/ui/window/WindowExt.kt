package app.ui.window

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Clears the window background, so only the dialog's own layout shows.
 */
fun Window.setBackgroundDrawable() {
    // A transparent ColorDrawable replaces the window's themed background.
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}
