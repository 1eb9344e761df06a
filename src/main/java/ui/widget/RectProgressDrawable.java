/*
 * Drawable that paints a rounded-rectangle outline and two progress strokes running along its
 * perimeter. onBoundsChange builds outlinePath inset by half the stroke width and caches its
 * measured length. draw paints the fill, the stroke, the secondary progress and then the primary
 * progress on top. Each progress stroke is the segment from the path's start whose length is its
 * fraction times pathLength.
 */
package ui.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.resources.DimensionKt;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.R;

import androidx.core.content.ContextCompat;

public final class RectProgressDrawable extends Drawable {
    /**
     * Fraction of the perimeter drawn in progressColor. getSegment clamps the end to the path
     * length, so values above 1 draw the full outline and 0 or less draws nothing.
     */
    public float trackProgress;
    public float fillProgress;
    public final float strokeWidth;
    public final int backgroundColor;
    public final int strokeColor;
    public final int secondaryColor;
    public final int progressColor;
    public final float cornerRadius;
    /**
     * Half the stroke width, so a stroke centred on the path stays inside the bounds; a 10px
     * stroke gives a 5px inset on every side.
     */
    public float insetWidth;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint progressPaint;
    public final Paint secondaryProgressPaint;
    public final Path outlinePath;
    public final Path progressPath;
    public final PathMeasure pathMeasure;
    public float pathLength;

    public RectProgressDrawable() {
        // Mask 63 sets all six low bits, so every argument takes its default.
        this(0.0f, 0, 0, 0, 0, 0.0f, 63, null);
    }

    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }

    /**
     * Returns PixelFormat values: TRANSPARENT (-2) at alpha 0, OPAQUE (-1) at 255, TRANSLUCENT
     * (-3) otherwise. Only fillPaint is consulted, matching setAlpha, which changes only
     * fillPaint.
     */
    public int getOpacity() {
        int alpha = this.fillPaint.getAlpha();
        if (alpha == 0) {
            return -2;
        }
        return alpha != 255 ? -3 : -1;
    }

    /**
     * The path and its length are rebuilt only here, so pathLength stays at zero and nothing is
     * drawn until bounds are set.
     */
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        RectF rectF = new RectF(rect);
        this.outlinePath.reset();
        rectF.inset(this.insetWidth, this.insetWidth);
        this.outlinePath.addRoundRect(rectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        // forceClosed is false; addRoundRect already adds a closed contour.
        this.pathMeasure.setPath(this.outlinePath, false);
        this.pathLength = this.pathMeasure.getLength();
        invalidateSelf();
    }

    public RectProgressDrawable(float strokeWidth, int backgroundColor, int strokeColor, int secondaryColor, int progressColor, float cornerRadius) {
        this.strokeWidth = strokeWidth;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.secondaryColor = secondaryColor;
        this.progressColor = progressColor;
        this.cornerRadius = cornerRadius;
        this.insetWidth = 0.5f * strokeWidth;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, set on all four paints.
        Paint paint = new Paint(1);
        // FILL_AND_STROKE makes the background also cover the outer half of the stroke, out to the
        // bounds.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(strokeWidth);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        // Round caps give the ends of partial progress segments a rounded shape.
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(strokeColor);
        paint2.setStrokeWidth(strokeWidth);
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setColor(progressColor);
        paint3.setStrokeWidth(strokeWidth);
        this.progressPaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeCap(Paint.Cap.ROUND);
        paint4.setColor(secondaryColor);
        paint4.setStrokeWidth(strokeWidth);
        this.secondaryProgressPaint = paint4;
        this.outlinePath = new Path();
        this.progressPath = new Path();
        this.pathMeasure = new PathMeasure();
    }

    // Fills in defaults for every argument whose bit is set in mask.
    public RectProgressDrawable(float strokeWidth, int backgroundColor, int strokeColor, int secondaryColor, int progressColor, float cornerRadius, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 4 is set, the stroke colour copies the background colour, explicit or default.
        // For example, mask 4 with backgroundColor C gives strokeColor C.
        this((mask & 1) != 0 ? DimensionKt.dpToPx(10.0f) : strokeWidth, (mask & 2) != 0 ? ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.o1) : backgroundColor, (mask & 4) != 0 ? ((mask & 2) != 0 ? ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.o1) : backgroundColor) : strokeColor, (mask & 8) != 0 ? ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.b1) : secondaryColor, (mask & 16) != 0 ? ContextCompat.getColor(KoinExtensionKt.getAppContext(), R.color.H0) : progressColor, (mask & 32) != 0 ? DimensionKt.dpToPx(16.0f) : cornerRadius);
    }

    /**
     * Recolours only the fill and outline paints and resizes all four strokes. The new inset
     * applies only at the next onBoundsChange, and no redraw is requested here.
     */
    public final void updateStroke(float width, int color) {
        this.fillPaint.setColor(color);
        this.strokePaint.setColor(color);
        this.fillPaint.setStrokeWidth(width);
        this.strokePaint.setStrokeWidth(width);
        this.progressPaint.setStrokeWidth(width);
        this.secondaryProgressPaint.setStrokeWidth(width);
        this.insetWidth = width * 0.5f;
    }

    public final void drawOutline(Canvas canvas) {
        canvas.drawPath(this.outlinePath, this.fillPaint);
    }

    public final void drawStroke(Canvas canvas) {
        canvas.drawPath(this.outlinePath, this.strokePaint);
    }

    public final void drawProgress(Canvas canvas) {
        // Example: trackProgress 0.25 on a 400px perimeter draws the first 100px.
        float length = this.trackProgress * this.pathLength;
        this.progressPath.reset();
        // progressPath is shared by both progress strokes and reset before each use;
        // startWithMoveTo true makes each segment begin at its own start point.
        this.pathMeasure.getSegment(0.0f, length, this.progressPath, true);
        canvas.drawPath(this.progressPath, this.progressPaint);
    }

    public final void drawSecondaryProgress(Canvas canvas) {
        float length = this.fillProgress * this.pathLength;
        this.progressPath.reset();
        this.pathMeasure.getSegment(0.0f, length, this.progressPath, true);
        canvas.drawPath(this.progressPath, this.secondaryProgressPaint);
    }

    /**
     * Order matters: the primary progress is drawn last, so where the two strokes overlap it
     * covers the secondary.
     */
    public void draw(Canvas canvas) {
        drawOutline(canvas);
        drawStroke(canvas);
        drawSecondaryProgress(canvas);
        drawProgress(canvas);
    }

    public final void setFillProgress(float progress) {
        this.fillProgress = progress;
        invalidateSelf();
    }

    public final void setTrackProgress(float progress) {
        this.trackProgress = progress;
        invalidateSelf();
    }
}
