package app.feed.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.DimensionKt

/**
 * Spacing of the vertical feed lists (my podcasts, downloads): 16dp left and right, 12dp below
 * each row.
 */
class FeedItemDecoration : RecyclerView.ItemDecoration() {
    private val horizontal = DimensionKt.dpToPxInt(16f)
    private val bottom = DimensionKt.dpToPxInt(12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // There is no top offset: rows are separated only by the 12dp below each one, so the first
        // row sits flush at the top.
        outRect.set(horizontal, 0, horizontal, bottom)
    }
}
