/*
 * Sets a view's background drawable through an implementation created lazily on the first call
 * with a non-null view. The default variant uses View.setBackground and the legacy variant uses
 * the older setBackgroundDrawable.
 */
package app.compat;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundCompat {
    public static LegacyBackgroundCompat impl;

    public static void applyBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        // Only filled when still null, so an impl assigned beforehand is kept.
        if (impl == null) {
            impl = new ModernBackgroundCompat();
        }

        impl.applyBackground(view, drawable);
    }

    @TargetApi(16)
    public static class ModernBackgroundCompat extends LegacyBackgroundCompat {
        @Override
        public void applyBackground(View view, Drawable drawable) {
            view.setBackground(drawable);
        }
    }

    public static class LegacyBackgroundCompat {
        public void applyBackground(View view, Drawable drawable) {
            view.setBackgroundDrawable(drawable);
        }
    }
}
