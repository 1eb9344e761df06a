/*
 * Reads total device memory from an ActivityManager.MemoryInfo and sets view backgrounds through a
 * swappable implementation. The default variant returns totalMem and tries setBackground, falling
 * back to setBackgroundDrawable on any throwable. The legacy variant reports 0 and always uses
 * setBackgroundDrawable.
 */
package app.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MemoryBackgroundCompat {
    public static LegacyMemoryCompat impl = new ModernMemoryCompat();

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMemory(memoryInfo);
    }

    public static void setBackground(View view, Drawable drawable) {
        impl.setBackground(view, drawable);
    }

    @TargetApi(16)
    public static class ModernMemoryCompat extends LegacyMemoryCompat {
        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }

        @Override
        public void setBackground(View view, Drawable drawable) {
            try {
                view.setBackground(drawable);
            } catch (Throwable e) {
                // Catching Throwable also covers NoSuchMethodError when setBackground is absent at
                // runtime.
                view.setBackgroundDrawable(drawable);
            }

        }
    }

    public static class LegacyMemoryCompat {
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // Returns 0 without reading memoryInfo, so callers on this variant get no size.
            return 0L;
        }

        public void setBackground(View view, Drawable drawable) {
            view.setBackgroundDrawable(drawable);
        }
    }
}
