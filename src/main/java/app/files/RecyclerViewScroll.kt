package app.files

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the list back to its first row. */
fun RecyclerView.scrollToTop() {
    // Stopping first keeps a running fling from moving the list again after the jump.
    stopScroll()
    scrollToPosition(0)
}
