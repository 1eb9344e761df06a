package ext

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Bounds of views within their ancestors. */
object ViewBounds {
    /** Puts into [rect] the bounds of [view] in the coordinates of its ancestor [parent]. */
    @JvmStatic
    fun offsetRectInParent(view: View, parent: ViewGroup, rect: Rect) {
        // The drawing rect is in the view's own coordinates, scroll included. parent must be an
        // ancestor of view, or the offset throws IllegalArgumentException.
        view.getDrawingRect(rect)
        parent.offsetDescendantRectToMyCoords(view, rect)
    }
}
