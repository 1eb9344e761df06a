/*
 * Gives a view a rounded outline from four corner radii and an optional outline alpha. getOutline
 * does nothing when every radius is zero. It uses setRoundRect when all radii are equal. Otherwise
 * it builds a rounded-rect Path for setConvexPath and gives up quietly if the platform rejects it.
 * radii holds an x and a y value for each corner, in the clockwise order Path.addRoundRect
 * expects.
 */
package app.ui.widget;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.Unit;

public final class RadiusOutlineProvider extends ViewOutlineProvider {
    @NotNull
    public final float[] radii;
    @Nullable
    public final Float alpha;

    public RadiusOutlineProvider() {
        // Mask 31 sets all five default bits, giving zero radii and no alpha, so this provider
        // never sets an outline.
        this(0.0f, 0.0f, 0.0f, 0.0f, null, 31, null);
    }

    public RadiusOutlineProvider(float radius, @Nullable Float alpha) {
        // One radius for every corner, so getOutline always takes the setRoundRect branch unless
        // the radius is 0.
        this(radius, radius, radius, radius, alpha);
    }

    public /* synthetic */ RadiusOutlineProvider(float radius, Float alpha, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0.0f : radius, (mask & 2) != 0 ? null : alpha);
    }

    public RadiusOutlineProvider(float topLeft, float topRight, float bottomLeft, float bottomRight, @Nullable Float alpha) {
        this.alpha = alpha;
        // The parameters list bottomLeft before bottomRight, but the array stores bottomRight
        // first to keep the clockwise order top-left, top-right, bottom-right, bottom-left.
        this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public /* synthetic */ RadiusOutlineProvider(float topLeft, float topRight, float bottomLeft, float bottomRight, Float alpha, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set mask bit replaces its argument with the default; bit 8 is tested in the
        // inverted form but has the same effect.
        this((mask & 1) != 0 ? 0.0f : topLeft, (mask & 2) != 0 ? 0.0f : topRight, (mask & 4) != 0 ? 0.0f : bottomLeft, (mask & 8) == 0 ? bottomRight : 0.0f, (mask & 16) != 0 ? null : alpha);
    }

    /**
     * Nothing is set when all radii are zero; equal radii use a round rect,
     * differing radii need a convex path.
     */
    @Override
    public void getOutline(@Nullable View view, @Nullable Outline outline) {
        if (view != null && outline != null) {
            // The loop only looks for a nonzero radius; the first one enters a body that always
            // returns, so the body runs at most once.
            for (float radius : this.radii) {
                if (radius != 0.0f) {
                    float commonRadius = ArraysKt.first(this.radii);
                    float[] allRadii = this.radii;
                    int length = allRadii.length;
                    int i = 0;
                    // Example: top corners 8 and bottom corners 0 give a mismatch at index 4, so a
                    // path is used; four corners of 8 fall through to setRoundRect with 8.
                    while (i < length) {
                        if (allRadii[i] == commonRadius) {
                            i++;
                            continue;
                        }
                        Path path = new Path();
                        // Sized from the view's current width and height each time the outline is
                        // requested.
                        path.addRoundRect(new RectF(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight()), this.radii, Path.Direction.CW);
                        try {
                            outline.setConvexPath(path);
                            Float alphaValue = this.alpha;
                            if (alphaValue != null) {
                                outline.setAlpha(alphaValue.floatValue());
                                Unit unit = Unit.INSTANCE;
                            }
                            return;
                        } catch (IllegalArgumentException ignored) {
                            Unit unit2 = Unit.INSTANCE;
                            return;
                        }
                    }
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), commonRadius);
                    return;
                }
            }
        }
    }
}
