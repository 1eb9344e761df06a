/*
 * Spaces list items 8 dp apart by offsetting every item but the first from the one above.
 */
package com.talvaro.podcast.ui.details

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.DimensionKt.dpToPxInt

class TopSpacingDecoration : RecyclerView.ItemDecoration() {
    private val topSpacing = dpToPxInt(8f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Positions that are NO_POSITION (-1), such as removed views, get 0 top offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = topSpacing
        } else {
            outRect.top = 0
        }
    }
}
