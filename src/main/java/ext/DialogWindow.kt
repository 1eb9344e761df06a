package ext

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog window as wide as the screen less [margin] pixels on each side, as tall as its
 * content, on a transparent background so the layout draws its own card.
 */
fun Window.setupDialogWindow(margin: Int) {
    // Without this, the default window background would show around the layout's card.
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // The padding leaves margin free on each side; MATCH_PARENT then fills the rest.
    decorView.setPadding(margin, 0, margin, 0)
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
