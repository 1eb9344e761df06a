package app.files

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls to the newest end of the list: the last item, or the first one when the list is laid out
 * in reverse (newest at position 0, drawn at the bottom).
 */
fun RecyclerView.scrollToBottom() {
    val count = adapter?.itemCount ?: 0
    // An empty list, or one with no adapter, returns here, since position -1 is not valid.
    if (count == 0) return
    // Layout managers that are not LinearLayoutManager are treated as not reversed.
    val reversed = (layoutManager as? LinearLayoutManager)?.reverseLayout == true
    scrollToPosition(if (reversed) 0 else count - 1)
}
