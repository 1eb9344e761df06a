/*
 * Converts between dp, sp and pixels with the application's display metrics, so results follow the
 * current density and, for sp, the user's font scale.
 */
package app.resources;

import android.util.TypedValue;

import app.koin.KoinExtensionKt;

import kotlin.math.MathKt;

public final class DimensionKt {


    /**
     * Adds 0.5 before the int cast, which rounds half up for non-negative values: 10dp at density
     * 2.75 is 27.5, giving 28.
     */
    public static final int dpToPxInt(float $this$dpToPxInt) {
        float density = KoinExtensionKt.getApplication().getResources().getDisplayMetrics().density;
        return (int) (($this$dpToPxInt * density) + 0.5F);
    }

    public static final float dpToPx(float $this$dpToPx) {
        float density = KoinExtensionKt.getApplication().getResources().getDisplayMetrics().density;
        return $this$dpToPx * density ;
    }

    public static final int pxToDpInt(float $this$pxToDpInt) {
        float density = KoinExtensionKt.getApplication().getResources().getDisplayMetrics().density;
        return MathKt.roundToInt($this$pxToDpInt / density);
    }

    public static final float pxToDp(float $this$pxToDp) {
        float density = KoinExtensionKt.getApplication().getResources().getDisplayMetrics().density;
        return $this$pxToDp / density;
    }

    public static final int spToPxInt(float $this$spToPxInt) {
        // Unit 2 is COMPLEX_UNIT_SP; the int cast truncates, so 14sp at a scaled density of 2.625
        // gives 36.75 and returns 36.
        return (int) TypedValue.applyDimension(2, $this$spToPxInt, KoinExtensionKt.getApplication().getResources().getDisplayMetrics());
    }

    public static final float spToPx(float $this$spToPx) {
        return TypedValue.applyDimension(2, $this$spToPx, KoinExtensionKt.getApplication().getResources().getDisplayMetrics());
    }
}
