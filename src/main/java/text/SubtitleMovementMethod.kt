package text

import android.text.Selection
import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.talvaro.podcast.ui.details.PodcastDetailsV2Activity

/**
 * Movement for the synced transcript: text stays selectable, and a tap (not a selection drag) on
 * a line seeks playback to that line's start.
 */
class SubtitleMovementMethod : ArrowKeyMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Seeks only on release with no selection. A drag that selected text leaves start and end
        // apart.
        if (event.action == MotionEvent.ACTION_UP && Selection.getSelectionStart(buffer) == Selection.getSelectionEnd(buffer)) {
            val layout = widget.layout
            if (layout != null) {
                // Converts to layout coordinates. For example, a touch at x 120 with left padding
                // 16 and scrollX 30 gives 134.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                // Only a DurationSpan at that offset seeks. Other text does nothing.
                buffer.getSpans(offset, offset, PodcastDetailsV2Activity.DurationSpan::class.java)
                    .firstOrNull()?.seekToStart()
            }
        }
        // Always passed on, so selection and the cursor keep working.
        return super.onTouchEvent(widget, buffer, event)
    }
}
