package app.window

import android.view.ViewGroup
import android.view.Window

/** Sets the window's width and height (MATCH_PARENT / WRAP_CONTENT or pixels). */
fun Window.setLayoutSize(
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
) {
    // The defaults give a full-width window as tall as its content.
    setLayout(width, height)
}
