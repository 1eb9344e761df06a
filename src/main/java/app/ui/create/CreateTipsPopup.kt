package app.ui.create

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.binding.CreateTipsBinding
import app.resources.DimensionKt.dpToPxInt

/** The create page's how-to tip, shown under the manual icon that opens it. */
class CreateTipsPopup(context: Context) : PopupWindow() {
    private val binding = CreateTipsBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.getRoot()
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
    }

    /** Shows the tip below [anchor] (a rectangle in the page's coordinates), from its left edge. */
    fun showAtAnchor(anchor: Rect) {
        // x is the anchor's left edge and y sits 4 dp below its bottom. For example, with a bottom
        // of 200 px at density 2, y is 208.
        showAtLocation(binding.getRoot(), Gravity.START or Gravity.TOP, anchor.left, anchor.bottom + dpToPxInt(4.0f))
    }

    fun closePopup() {
        dismiss()
    }
}
