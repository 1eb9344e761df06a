/*
 * Draws a rounded box behind the tagged speaker name as a line background, while the foreground
 * span colours its text. The box is sized from the measured label and centred vertically on the
 * line.
 */
package uikit

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.LineBackgroundSpan

/**
 * Shows the speaker's name as a tag: [textColor] text on a rounded [backgroundColor] box with
 * [cornerRadius], [horizontalPadding] wider than the text on each side and [tagHeight] high.
 */
class SpeakerTagSpan(
    private val cornerRadius: Float,
    private val backgroundColor: Int,
    textColor: Int,
    private val horizontalPadding: Int,
    private val tagHeight: Int
) : ForegroundColorSpan(textColor), LineBackgroundSpan {

    private val box = RectF()

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val spanned = text as? Spanned ?: return
        val from = maxOf(start, spanned.getSpanStart(this))
        val to = minOf(end, spanned.getSpanEnd(this))
        val label = text.subSequence(from, to).toString().trimEnd('\n')
        if (label.isEmpty()) return
        val width = paint.measureText(label)
        val middle = (top + bottom) / 2f
        box.set(left - horizontalPadding.toFloat(), middle - tagHeight / 2f, left + width + horizontalPadding, middle + tagHeight / 2f)
        // The shared paint's colour is saved and restored, so text drawn afterwards keeps its own
        // colour.
        val color = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, paint)
        paint.color = color
    }
}
