/*
 * View helpers for three jobs: finding a view's bounds relative to another view, clipping a view
 * to rounded corners through RadiusOutlineProvider, and running a block only for non-null values.
 * relativeRect allocates a Rect and delegates to fillRelativeRect, which writes into a Rect the
 * caller supplies.
 */
package app.files;

import android.graphics.Rect;
import android.view.View;

import app.ui.widget.RadiusOutlineProvider;

import kotlin.Unit;

public final class ViewExtKt {
    public static final Rect relativeRect(View view, View anchor) {
        Rect rect = new Rect();
        fillRelativeRect(view, anchor, rect);
        return rect;
    }

    public static final void fillRelativeRect(View view, View anchor, Rect outRect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // Both locations are screen coordinates, so subtracting them gives view's top-left offset
        // from anchor's. For example, view at (120, 300) and anchor at (20, 100) give (100, 200).
        int offsetX = location[0] - anchorLocation[0];
        int offsetY = location[1] - anchorLocation[1];
        // Size comes from the measured width and height, so a view not yet measured yields a
        // zero-size rect at that offset.
        outRect.set(
                offsetX,
                offsetY,
                offsetX + view.getMeasuredWidth(),
                offsetY + view.getMeasuredHeight());
    }

    public static final void setCornerRadius(View view, float cornerRadiusPx) {
        // A zero or negative radius returns early and leaves any existing outline and clipping
        // untouched.
        if (cornerRadiusPx <= 0.0F) {
            return;
        }
        view.setOutlineProvider(new RadiusOutlineProvider(cornerRadiusPx, null, 2, null));
        // Without clipping to the outline, the rounded outline would not cut the drawn content.
        view.setClipToOutline(true);
    }

    public static final void setCornerRadii(
            View view,
            float topLeft,
            float topRight,
            float bottomRight,
            float bottomLeft) {
        view.setOutlineProvider(new RadiusOutlineProvider(topLeft, topRight, bottomLeft, bottomRight, null, 16, null));
        view.setClipToOutline(true);
    }

    public static final <T> void ifNotNull(T value, kotlin.jvm.functions.Function1<? super T, Unit> block) {
        if (value != null) {
            block.invoke(value);
        }
    }
}
