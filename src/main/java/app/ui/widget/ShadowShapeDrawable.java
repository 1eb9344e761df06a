package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Draws the shape a {@link ShadowShapeBuilder} describes. The shape is inset by the shadow radius
 * so that its shadow stays inside the bounds.
 */
public class ShadowShapeDrawable extends Drawable {
    private final ShadowShapeBuilder shape;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShadowShapeDrawable(ShadowShapeBuilder shape) {
        this.shape = shape;
        fillPaint.setColor(shape.fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(shape.strokeColor);
        strokePaint.setStrokeWidth(shape.strokeWidth);
        if (shape.shadowRadius > 0f) {
            fillPaint.setShadowLayer(shape.shadowRadius, 0f, shape.shadowOffset, shape.shadowColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float inset = shape.shadowRadius;
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        List<Integer> colors = shape.colors;
        if (colors != null && colors.size() >= 2) {
            int[] stops = new int[colors.size()];
            for (int i = 0; i < stops.length; i++) {
                stops[i] = colors.get(i);
            }
            fillPaint.setShader(new LinearGradient(0f, rect.top, 0f, rect.bottom, stops, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, shape.cornerRadius, shape.cornerRadius, fillPaint);
        if (shape.strokeWidth > 0f) {
            // The border is drawn inside the shape's edge, half a stroke in.
            float half = shape.strokeWidth / 2f;
            RectF border = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
            float radius = Math.max(0f, shape.cornerRadius - half);
            canvas.drawRoundRect(border, radius, radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
