package app.files

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * Sizes a dialog window (a size in px, MATCH_PARENT, or 0 for wrap content), places it by gravity
 * and clears its background so only the dialog's own layout shows.
 */
fun Window.setWindow(
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    gravity: Int = Gravity.CENTER,
) {
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // 0 is mapped to WRAP_CONTENT because a 0 px size would hide the window. MATCH_PARENT (-1) and
    // px sizes pass through unchanged.
    setLayout(
        if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width,
        if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height,
    )
    setGravity(gravity)
}
