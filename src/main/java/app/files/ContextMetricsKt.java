/*
 * Converts between dp and pixels and reads dimensions and screen metrics from a Context's
 * resources. The checked methods accept only a ContextThemeWrapper and throw RuntimeException for
 * any other Context. The Unchecked variants read the same resource values from any Context.
 * getStatusBarHeight and isWideScreen build on the checked getters, so they carry the same
 * requirement.
 */
package app.files;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.annotation.DimenRes;

import kotlin.ReplaceWith;
import kotlin.Deprecated;

public final class ContextMetricsKt {
    public static final float getDensity(Context context) {
        // An Activity passes this check, while a plain application Context fails it and gets a
        // RuntimeException.
        if (context instanceof ContextThemeWrapper) {
            return context.getResources().getDisplayMetrics().density;
        } else {
            throw new RuntimeException("getDensity : the context should be ContextThemeWrapper");
        }
    }

    public static final int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 10dp at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28 px.
        return (int) (dp * getDensity(context) + 0.5F);
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.dip2px", imports = {}))
    public static final int dip2pxUnchecked(Context context, float dp) {
        // Uses the same rounding as dip2px but skips the ContextThemeWrapper check.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static final int px2dip(Context context, int px) {
        // Divides by density, then rounds. For example, 28 px at density 2.75 is about 10.18, plus
        // 0.5 is 10.68, which the cast turns into 10dp.
        return (int) (px / getDensity(context) + 0.5);
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.getDimension", imports = {}))
    public static final float getDimensionUnchecked(Context context, @DimenRes int resId) {
        return context.getResources().getDimension(resId);
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.getDimensionPixelOffset", imports = {}))
    public static final int getDimensionPixelOffsetUnchecked(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.getDimensionPixelSize", imports = {}))
    public static final int getDimensionPixelSizeUnchecked(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.density", imports = {}))
    public static final float getDensityUnchecked(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static final float getDimension2(Context context, @DimenRes int resId) {
        if (context instanceof ContextThemeWrapper) {
            // Returns the raw scaled float with no rounding.
            return context.getResources().getDimension(resId);
        } else {
            throw new RuntimeException("getDimension : the context should be ContextThemeWrapper");
        }
    }

    public static final int getDimensionPixelOffset2(Context context, @DimenRes int resId) {
        if (context instanceof ContextThemeWrapper) {
            // The platform truncates the pixel value toward zero here.
            return context.getResources().getDimensionPixelOffset(resId);
        } else {
            throw new RuntimeException("getDimensionPixelOffset : the context should be ContextThemeWrapper");
        }
    }

    public static final int getDimensionPixelSize3(Context context, @DimenRes int resId) {
        if (context instanceof ContextThemeWrapper) {
            // The platform rounds the pixel value here and turns any non-zero size into at least 1
            // px.
            return context.getResources().getDimensionPixelSize(resId);
        } else {
            throw new RuntimeException("getDimensionPixelSize : the context should be ContextThemeWrapper");
        }
    }

    public static final int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimen in the "android" package.
        // getIdentifier returns 0 if no such resource exists. The size is then read through
        // getDimensionPixelSize3, so the context must be a ContextThemeWrapper.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getDimensionPixelSize3(context, resourceId);
    }

    public static final int getScreenWidth(Context context) {
        if (context instanceof ContextThemeWrapper) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            throw new RuntimeException("getScreenWidth : the context should be ContextThemeWrapper");
        }
    }

    public static final int getScreenHeight(Context context) {
        if (context instanceof ContextThemeWrapper) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            throw new RuntimeException("getScreenHeight : the context should be ContextThemeWrapper");
        }
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.screenWidth", imports = {}))
    public static final int getScreenWidthUnchecked(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Deprecated(
            message = "used when the context is not from ContextThemeWrapper",
            replaceWith = @ReplaceWith(expression = "Context.screenHeight", imports = {}))
    public static final int getScreenHeightUnchecked(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final boolean isWideScreen(Context context) {
        // Width is held as a float so the division is floating-point rather than integer. For
        // example, 1080x2400 gives 0.45 (not wide), and 1600x1800 gives about 0.89 (wide).
        float width = getScreenWidth(context);
        return width / getScreenHeight(context) > 0.8F;
    }
}
