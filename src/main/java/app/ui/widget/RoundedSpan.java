/*
 * Measures the text at textSize when one is set and puts the paint's size back afterwards, so
 * getSize and draw agree on the tag's width and the shared Paint goes back to the caller as it
 * came.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import app.resources.DimensionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Draws its text as a tag: a rounded rectangle in backgroundColor with the text in textColor,
 * padded left and right by horizontalPadding. A null textSize keeps the surrounding text size.
 */
public final class RoundedSpan extends ReplacementSpan {
    private final float cornerRadius;
    private final int backgroundColor;
    private final int textColor;
    private final int horizontalPadding;
    @Nullable
    private final Float textSize;
    /**
     * A single rectangle reused by every draw call; it only holds the bounds of the tag being
     * drawn.
     */
    private final RectF rect = new RectF();

    public RoundedSpan(float cornerRadius, int backgroundColor, int textColor, int horizontalPadding, @Nullable Float textSize) {
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.horizontalPadding = horizontalPadding;
        this.textSize = textSize;
    }

    /** Bit 8 of the mask defaults the padding to 6dp, bit 16 the text size to null. */
    public RoundedSpan(float cornerRadius, int backgroundColor, int textColor, int horizontalPadding, Float textSize, int mask, DefaultConstructorMarker marker) {
        // A value passed for a defaulted argument is ignored: mask 24 gives 6dp padding and a null
        // size, whatever was passed.
        this(cornerRadius, backgroundColor, textColor,
                (mask & 8) != 0 ? DimensionKt.dpToPxInt(6f) : horizontalPadding,
                (mask & 16) != 0 ? null : textSize);
    }

    /**
     * Width of text from start up to end at the span's own size; the paint's size is restored
     * before returning.
     */
    private float measure(@NotNull Paint paint, CharSequence text, int start, int end) {
        float oldSize = paint.getTextSize();
        if (textSize != null) {
            paint.setTextSize(textSize);
        }
        float width = paint.measureText(text, start, end);
        paint.setTextSize(oldSize);
        return width;
    }

    @Override
    public int getSize(@NotNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The text width is rounded, then padding is added on both sides: 41.6px of text with 6px
        // padding gives 42 + 12 = 54. fm is not written.
        return Math.round(measure(paint, text, start, end)) + horizontalPadding * 2;
    }

    @Override
    public void draw(@NotNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NotNull Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        // This width is not rounded, so the rectangle can differ from getSize by up to half a
        // pixel.
        float width = measure(paint, text, start, end) + horizontalPadding * 2;
        // The rectangle covers the full line from top to bottom, while the text sits on the
        // baseline y.
        rect.set(x, top, x + width, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        if (textSize != null) {
            paint.setTextSize(textSize);
        }
        canvas.drawText(text, start, end, x + horizontalPadding, y, paint);
        // Colour and size go back to their old values, because the same Paint draws the rest of
        // the line.
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
    }
}
