/*
 * Draws its drawable centred on the text line, then draws the span's own text just to the right of
 * the image. getSize reports a matching width (text width plus the drawable's right bound). It
 * also fills in the paint's font metrics, so the line height follows the text rather than the
 * image.
 */
package app.ui.widget;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import kotlin.math.MathKt;

public final class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Drawable drawable) {
        super(drawable);
        Intrinsics.checkNotNullParameter(drawable, "drawable");
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Rect rect = getDrawable().getBounds();
        Intrinsics.checkNotNullExpressionValue(rect, "getBounds(...)");
        // Example: baseline 100, ascent -30, descent 10 gives a line centre of 90; drawable bounds
        // 0..40 have centre 20, so offsetY is 70.
        float baseline = (float) y;
        // Align the drawable's vertical center with the center of the text line
        float offsetY = (fontMetrics.descent + baseline + baseline + fontMetrics.ascent) / 2.0f - ((float) (rect.bottom + rect.top)) / 2.0f;
        int save = canvas.save();
        try {
            // The drawable goes a further 2 pixels above the computed centre; restoreToCount
            // undoes the translate so the text below is drawn in the original coordinates.
            canvas.translate(x, offsetY - (float) 2);
            getDrawable().draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
        // The text starts at x plus rect.right, the same advance getSize adds for the image.
        canvas.drawText(String.valueOf(text != null ? text.subSequence(start, end) : null), x + ((float) rect.right), baseline, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Only when the layout asks for metrics: the font's ascent, descent, top and bottom
        // overwrite any drawable-based values, so the image does not enlarge the line.
        if (!(fontMetricsInt == null)) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            fontMetricsInt.ascent = paintMetrics.ascent;
            fontMetricsInt.descent = paintMetrics.descent;
            fontMetricsInt.top = paintMetrics.top;
            fontMetricsInt.bottom = paintMetrics.bottom;
        }
        // Rounded text width plus the drawable's right edge, matching where draw places the text.
        return MathKt.roundToInt(paint.measureText(text, start, end)) + getDrawable().getBounds().right;
    }
}
