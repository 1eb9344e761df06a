/*
 * A horizontal seek bar whose value is measured from a movable origin rather than the left end. A
 * thumb is dragged along a padded track, and an active line is drawn between the origin marker
 * (originalValue) and the thumb. The position is stored as normalizedValue, a 0..1 fraction.
 * valueToScreenX, screenToNormalized, normalizedToValue and valueToNormalized convert between
 * pixels, fractions and the absolute range. Touches that start on the thumb drive the value,
 * tracking listeners and progress listeners. A value label above the thumb can be auto-hidden
 * after a delay by a main-thread handler.
 */
package com.talvaro.podcast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import app.resources.DimensionKt;

import com.talvaro.podcast.R;

public class StartPointSeekBar extends View {
    public static final int DEFAULT_INACTIVE_COLOR = 0xfff0f0f0;
    public static final int DEFAULT_ACTIVE_COLOR = Color.argb(0xFF, 0xFD, 0xF1, 0x87);
    public static final float DEFAULT_MIN_VALUE = -100.0f;
    public static final float DEFAULT_MAX_VALUE = 100.0f;
    public static final int DEFAULT_PADDING = 8;
    /**
     * One static Paint is shared by every instance and every draw step. That is why each draw
     * method sets its own shader, colour and shadow before drawing; anything a step leaves set
     * carries into the next draw.
     */
    public static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Extra pixels beyond half the thumb width that still count as touching the thumb.
     */
    public static final int TOUCH_SLOP = 6;
    public static final int TEXT_COLOR = 0xff4a54ff;

    public static final int GREEN_COLOR = 0x00ff00;
    public static final int MODE_NEVER = 0;
    public static final int MODE_ALWAYS = 1;
    public static final int MODE_CUSTOM = 2;
    public static final int MODE_DEFAULT = MODE_NEVER;
    /**
     * How long the value label stays up after a change in modes that auto-hide it.
     */
    public static final long INDICATOR_HIDE_DELAY_MS = 1000;
    public static final int OPAQUE_ALPHA = 0xFF;
    public final float trackOffsetY;
    public final Bitmap normalBitmap;
    public SeekBarChangeListener onSeekBarChangeListener;
    public final float strokeWidth;
    public final float thumbWidth;
    public final float thumbHalfWidth;
    public final float thumbHalfHeight;
    public float paddingStart;
    /**
     * Marker drawn at originalValue; it can be replaced with setOriginDrawableResource.
     */
    public Bitmap originBitmap;
    public final Bitmap pressedBitmap;


    public final int activeColor;
    public final int inactiveColor;
    /**
     * When non-null, the track is drawn as a horizontal gradient across the padded span instead of
     * the flat inactive colour.
     */
    public int[] gradientColors;
    // 相对定义区间的值，在[0..1.0]之间
    public double normalizedValue = 0d;
    // 在绝对定义区间中的值
    public double originalValue;
    public double absoluteMinValue;
    public double absoluteMaxValue;
    /**
     * True only while a touch that began on the thumb is active. It gates move handling and
     * selects the pressed bitmap.
     */
    public boolean pressed;
    /**
     * Stays false until the finger moves more than 3 px from downX, so a tap on the thumb does not
     * change the value.
     */
    public boolean isDragging;
    public boolean notifyOnMove = true;
    public boolean drawActiveRangeLine;
    public float downX;
    public final boolean showIndicatorText;
    public final boolean drawIndicatorBackground;
    public final float indicatorTextSize;
    @Nullable
    public ValueIndicatorListener valueIndicatorListener;

    public final int indicatorMode;

    public boolean indicatorVisible;
    /**
     * Bound to the main looper, so the hide runnable updates view state on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int lastValue;
    /**
     * Posted by showIndicatorTemporarily and cancelled by hideIndicator and onDetachedFromWindow.
     * It hides the label, tells the listener, and redraws.
     */
    public final Runnable hideIndicatorRunnable = new Runnable() {
        @Override
        public void run() {
            indicatorVisible = false;
            if (valueIndicatorListener != null) {
                valueIndicatorListener.onDismiss();
            }
            invalidate();
        }
    };
    public final int visibilityMode;
    public TrackingListener trackingListener;
    public final int indicatorHorizontalPadding;
    public final int indicatorTopPadding;
    public final int indicatorBottomPadding;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The thumb and origin drawables are cast to BitmapDrawable, so resources of any other
        // drawable type would throw here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StartPointSeekBar, defStyleAttr, 0);

        Drawable drawable = a.getDrawable(R.styleable.StartPointSeekBar_sps_thumb);
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.b5);
        }
        normalBitmap = ((BitmapDrawable) drawable).getBitmap();

        drawable = a.getDrawable(R.styleable.StartPointSeekBar_sps_thumbPressed);
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.b5);
        }

        pressedBitmap = ((BitmapDrawable) drawable).getBitmap();

        drawable = a.getDrawable(R.styleable.StartPointSeekBar_sps_originThumb);
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.a5);
        }
        originBitmap = ((BitmapDrawable) drawable).getBitmap();
        this.absoluteMinValue = a.getFloat(R.styleable.StartPointSeekBar_sps_minValue, DEFAULT_MIN_VALUE);
        this.absoluteMaxValue = a.getFloat(R.styleable.StartPointSeekBar_sps_maxValue, DEFAULT_MAX_VALUE);
        // absoluteMinValue and absoluteMaxValue are already set, so the clamp uses them.
        // indicatorMode is assigned later and still reads 0 at this point, so
        // showIndicatorTemporarily returns without posting a hide.
        this.setProgress(a.getFloat(R.styleable.StartPointSeekBar_sps_progress, (float) this.absoluteMinValue));
        inactiveColor = a.getColor(R.styleable.StartPointSeekBar_sps_inactiveColor, DEFAULT_INACTIVE_COLOR);
        activeColor = a.getColor(R.styleable.StartPointSeekBar_sps_activeColor, DEFAULT_ACTIVE_COLOR);
        showIndicatorText = a.getBoolean(R.styleable.StartPointSeekBar_sps_showIndicatorText, true);
        drawIndicatorBackground = a.getBoolean(R.styleable.StartPointSeekBar_sps_drawIndicatorBackground, false);
        drawActiveRangeLine = a.getBoolean(R.styleable.StartPointSeekBar_sps_drawActiveRangeLine, true);
        trackOffsetY = a.getDimensionPixelSize(R.styleable.StartPointSeekBar_sps_trackOffsetY, 0);
        indicatorMode = a.getInt(R.styleable.StartPointSeekBar_sps_indicatorMode, MODE_DEFAULT);
        visibilityMode = a.getInt(R.styleable.StartPointSeekBar_sps_visibilityMode, MODE_DEFAULT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.StartPointSeekBar_sps_strokeWidth, DimensionKt.dpToPxInt(2));
        indicatorHorizontalPadding = DimensionKt.dpToPxInt(3);
        indicatorTopPadding = DimensionKt.dpToPxInt(6);
        indicatorBottomPadding = DimensionKt.dpToPxInt(5);
        indicatorTextSize = DimensionKt.dpToPxInt(12);
        a.recycle();
        // Thumb geometry comes from the normal bitmap only, and is used for both the normal and
        // pressed states.
        thumbWidth = normalBitmap.getWidth();
        thumbHalfHeight = 0.5f * normalBitmap.getHeight();
        thumbHalfWidth = 0.5f * thumbWidth;
        // Keeps the thumb and label clear of the view's edges. For example, a half width of 20
        // plus 6 plus 4 px of padding gives a start inset of 30 px.
        paddingStart = showIndicatorText ? thumbHalfWidth + indicatorHorizontalPadding + DimensionKt.dpToPxInt(2): thumbHalfWidth;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    /**
     * Only the lower bound is enforced here; the screen conversion already limits values to 1.
     */
    private void setNormalizedValue(double value) {
        normalizedValue = Math.max(0, value);
        invalidate();
    }

    /**
     * Stops a scrolling parent from taking over the gesture once the thumb is grabbed.
     */
    public void requestParentDisallowIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Draws the origin marker centred on originalValue's x position and on the track line, shifted
     * by trackOffsetY.
     */
    public void drawThumb(Canvas canvas) {
        if (!isThumbDrawn()) return;

        float drawX = valueToScreenX(valueToNormalized(originalValue));

        canvas.drawBitmap(originBitmap, drawX - originBitmap.getWidth() / 2f, (0.5f * getHeight() - originBitmap.getHeight() / 2f) + (trackOffsetY), PAINT);
    }

    public boolean isThumbDrawn() {
        // MODE_DEFAULT and MODE_NEVER are both 0, so the marker is drawn in that mode. MODE_ALWAYS
        // draws it only when the range reaches below zero, and MODE_CUSTOM never draws it.
        return visibilityMode == MODE_DEFAULT || (visibilityMode == MODE_ALWAYS && absoluteMinValue < 0);
    }

    public void drawActiveRange(float normalizedX, Canvas canvas) {
        if (!drawActiveRangeLine) return;
        float thumbX = valueToScreenX(valueToNormalized(originalValue));
        // Clears any gradient that drawTrack left on the shared paint. The stroke width is not set
        // here, so this relies on drawTrack running first in onDraw.
        PAINT.setShader(null);

        // Ordering the two ends lets the line work whether the thumb is left or right of the
        // origin.
        float start = Math.min(thumbX, normalizedX);
        float variable = Math.max(thumbX, normalizedX);


        PAINT.setStrokeCap(Paint.Cap.ROUND);
        PAINT.setColor(activeColor);
        canvas.drawLine(start, getHeight() / 2f + trackOffsetY, variable, getHeight() / 2f + trackOffsetY, PAINT);
    }

    public void drawTrack(Canvas canvas) {
        // draw seek bar background line
        if (gradientColors != null) {
            // Spans only the padded track. Null positions spread the colours evenly, and CLAMP
            // repeats the end colours beyond that span.
            LinearGradient gradient = new LinearGradient(paddingStart, getHeight() / 2f + trackOffsetY, getWidth() - paddingStart, getHeight() / 2f + trackOffsetY, gradientColors, null, Shader.TileMode.CLAMP);
            PAINT.setShader(gradient);
        } else {
            PAINT.setShader(null);
            PAINT.setColor(inactiveColor);
        }


        PAINT.setStrokeWidth(strokeWidth);
        PAINT.setStrokeCap(Paint.Cap.ROUND);

        canvas.drawLine(paddingStart, getHeight() / 2f + trackOffsetY, getWidth() - paddingStart, getHeight() / 2f + trackOffsetY, PAINT);
    }

    /**
     * Returns the rounded integer value widened to double, so any fractional progress is lost.
     */
    public double getProgress() {
        return normalizedToValue(normalizedValue);
    }

    public void drawIndicatorText(float x, float y, String text, Canvas canvas) {
        PAINT.setColor(TEXT_COLOR);
        canvas.drawText(text, x, y, PAINT);
    }

    public void drawIndicator(float normalizedX, Canvas canvas) {
        if (!showIndicatorText) return;

        // The label shows the rounded absolute value, formatted through a string resource.
        int v = normalizedToValue(normalizedValue);
        String value = getContext().getString(R.string.d9, v);

        float[] tw = new float[value.length()];
        // Bold and text size are set before measuring, so the glyph widths match the drawn text.
        // The summed widths centre the label on the thumb.
        PAINT.setFakeBoldText(true);
        PAINT.setTextSize(indicatorTextSize);
        PAINT.getTextWidths(value, tw);
        float totalW = 0;
        for (float width : tw) {
            totalW += width;
        }
        float x = normalizedX - totalW / 2f;
        // The baseline sits at the thumb's top edge, so the text rises above the thumb.
        float y = 0.5f * getHeight() - 1.0f * thumbHalfHeight;

        // Mode 0 always shows the label. MODE_ALWAYS shows it only while pressed or within the
        // auto-hide window, and MODE_CUSTOM draws no label here.
        if (indicatorMode == MODE_DEFAULT) {
            if (drawIndicatorBackground) {
                drawIndicatorBackground(normalizedX, y, canvas);
            }
            drawIndicatorText(x, y, value, canvas);
        } else if (indicatorMode == MODE_ALWAYS) {
            if (pressed || indicatorVisible) {
                if (drawIndicatorBackground) {
                    drawIndicatorBackground(normalizedX, y, canvas);
                }
                drawIndicatorText(x, y, value, canvas);
            }
        }
    }

    public void drawIndicatorBackground(float normalizedX, float y, Canvas canvas) {
        Paint.FontMetrics fontMetrics = PAINT.getFontMetrics();
        // The box is the thumb width plus horizontal padding on both sides, centred on x. It
        // reaches from the font ascent minus the top padding to the font bottom plus the bottom
        // padding around baseline y.
        float left = normalizedX - thumbHalfWidth;
        RectF backgroundRect = new RectF(
            left - indicatorHorizontalPadding,
            y + fontMetrics.ascent - indicatorTopPadding,
            left + thumbWidth + indicatorHorizontalPadding,
            y + fontMetrics.bottom + indicatorBottomPadding
        );
        PAINT.setShader(null);
        PAINT.setColor(0xffffffff);
        PAINT.setShadowLayer(10F, 0.0F, 2.0F, 0x1f000000);
        canvas.drawRoundRect(backgroundRect, 50, 50, PAINT);
        // The shadow is removed at once, so it does not leak onto later draws through the shared
        // paint.
        PAINT.clearShadowLayer();
    }

    public void drawThumbImage(float normalizedX, boolean pressed, Canvas canvas) {
        Bitmap buttonBitmap = pressed ? pressedBitmap : normalBitmap;
        canvas.drawBitmap(buttonBitmap, normalizedX - thumbHalfWidth, (0.5f * getHeight() - thumbHalfHeight) + (trackOffsetY), PAINT);
    }

    public boolean isTouchOnThumb(float touchX) {
        return isTouchWithinThumb(touchX, normalizedValue);
    }

    public boolean isTouchWithinThumb(float touchX, double normalizedThumbValue) {
        // Hit test on x only. For example, a half width of 20 plus the slop of 6 accepts touches
        // within 26 px of the thumb centre.
        return Math.abs(touchX - valueToScreenX(normalizedThumbValue)) <= thumbHalfWidth + TOUCH_SLOP;
    }

    /**
     * Hides the label at once and cancels any pending delayed hide.
     */
    public void hideIndicator() {
        handler.removeCallbacks(hideIndicatorRunnable);
        if (valueIndicatorListener != null) valueIndicatorListener.onDismiss();
        indicatorVisible = false;
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops a pending hide so it does not run after the view leaves the window.
        handler.removeCallbacks(hideIndicatorRunnable);
        super.onDetachedFromWindow();
    }

    public float valueToScreenX(double normalized) {
        // Maps a 0..1 fraction onto the padded track. With width 200 and paddingStart 10, 0.5 maps
        // to 10 + 0.5 × 180 = 100.
        return (float)(paddingStart + normalized * (getWidth() - 2 * paddingStart));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order layers the track first, then the active line, the origin marker, the thumb,
        // and finally the label on top.
        float normalizedX = valueToScreenX(normalizedValue);
        drawTrack(canvas);
        drawActiveRange(normalizedX, canvas);
        drawThumb(canvas);
        drawThumbImage(normalizedX, pressed, canvas);
        drawIndicator(normalizedX, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar pass every event on.
        if (!isEnabled()) return false;

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX(0);
                isDragging = false;
                // Remember where the motion event started

                pressed = isTouchOnThumb(downX);

                // Touches that miss the thumb get View's default handling, and no value change
                // follows.
                if (!pressed) {
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                invalidate();
                notifyStartTracking();

                requestParentDisallowIntercept();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    if (!isDragging) {
                        // Once movement passes 3 px, dragging stays on until the finger lifts or
                        // the gesture is cancelled.
                        isDragging = Math.abs(event.getX(0) - downX) > 3f;
                    }
                    if (!isDragging) {
                        return true;
                    }
                    // Moves the thumb to the finger x even when the touch began off the thumb's
                    // centre.
                    setValueFromScreen(event.getX(0));
                    // Listeners hear only drag-driven changes here; setProgress does not call
                    // them.
                    if (notifyOnMove && onSeekBarChangeListener != null) {
                        notifyProgressChanged();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                // Up and cancel clean up the same way, and stop tracking is reported only if start
                // tracking was.
                if (pressed) {
                    isDragging = false;

                    pressed = false;


                    setPressed(false);
                    invalidate();
                    notifyStopTracking();
                }

                break;
            case MotionEvent.ACTION_CANCEL:

                if (pressed) {
                    isDragging = false;
                    pressed = false;


                    setPressed(false);
                    invalidate();
                    notifyStopTracking();
                }

                break;
            default:
        }
        return true;
    }

    /**
     * normalizedValue is kept, so the thumb keeps its fraction and getProgress maps it into the
     * new range. Call setProgress afterwards to keep an absolute value. No redraw is requested.
     */
    public void setRange(double absoluteMinValue, double absoluteMaxValue) {
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
    }

    public void setProgress(double value) {
        // Out-of-range input is clamped first. With -100..100, setProgress(150) becomes 100, a
        // fraction of 1.0.
        value = MathUtils.clamp(value, absoluteMinValue, absoluteMaxValue);
        normalizedValue = valueToNormalized(value);
        lastValue = (int) Math.round(value);
        showIndicatorTemporarily();
        invalidate();
    }

    public void setValueFromScreen(float x) {
        setNormalizedValue(screenToNormalized(x));
    }

    public double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // Returns 0 before layout or when the view is too narrow, which also avoids dividing by
        // zero or a negative span.
        if (width <= 2 * paddingStart) {
            return 0d;
        } else {
            // With width 200 and paddingStart 10, x = 55 gives 45 / 180 = 0.25.
            double result = (screenCoord - paddingStart) / (width - 2 * paddingStart);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    public int normalizedToValue(double normalized) {
        // With -100..100, 0.25 gives -100 + 0.25 × 200 = -50, rounded to an int.
        double v = absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue);
        return (int) Math.round(v);
    }

    public double valueToNormalized(double value) {
        // An empty range has no span to divide by, so every value maps to 0.
        if (0 == (absoluteMaxValue - absoluteMinValue)) {
            return 0d;
        }
        // With -100..100, 50 gives 150 / 200 = 0.75.
        return (MathUtils.clamp(value, absoluteMinValue, absoluteMaxValue) - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    /**
     * The caller must ensure onSeekBarChangeListener is set; onTouchEvent checks this. During a
     * drag pressed is true, so fromUser is true and the label timer is not restarted.
     */
    public void notifyProgressChanged() {
        int integer = normalizedToValue(normalizedValue);
        onSeekBarChangeListener.onProgressChanged(this, integer, pressed);
        lastValue = integer;
        showIndicatorTemporarily();
    }

    public void showIndicatorTemporarily() {
        // No-op in mode 0, where the label is always shown, and while pressed, where the label
        // stays until release.
        if (indicatorMode == MODE_DEFAULT) return;
        if (pressed) {
            return;
        }
        indicatorVisible = true;
        handler.removeCallbacks(hideIndicatorRunnable);
        // Restarting the delay keeps the label up for a full second after the latest change.
        handler.postDelayed(hideIndicatorRunnable, INDICATOR_HIDE_DELAY_MS);
    }


    public void setTrackingListener(TrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public void setDrawActiveRangeLine(boolean drawActiveRangeLine) {
        this.drawActiveRangeLine = drawActiveRangeLine;
    }

    public void notifyStartTracking() {
        if (trackingListener != null) {
            trackingListener.onStartTracking();
        }
    }

    public void notifyStopTracking() {
        if (trackingListener != null) {
            trackingListener.onStopTracking();
        }
    }

    public void setBackgroundGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * The drawable must be a BitmapDrawable. No redraw is requested, so the new marker appears on
     * the next draw.
     */
    public void setOriginDrawableResource(@DrawableRes int id) {
        Drawable drawable = getResources().getDrawable(id);
        originBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    public void setValueIndicatorChangeListener(ValueIndicatorListener listener) {
        valueIndicatorListener = listener;
    }

    /**
     * Sets the origin that the marker and the active line are drawn from. It is clamped only when
     * converted, and the view is not invalidated.
     */
    public void setOriginalValue(double originalValue) {
        this.originalValue = originalValue;
    }

    public interface TrackingListener {
        void onStartTracking();

        void onStopTracking();
    }

    public interface SeekBarChangeListener {
        void onProgressChanged(StartPointSeekBar seekBar, int progress, boolean fromUser);
    }

    public interface ValueIndicatorListener {
        void onDismiss();
    }
}
