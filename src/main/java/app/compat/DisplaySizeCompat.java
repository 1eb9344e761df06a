/*
 * Reads the pixel size of a display into a caller-supplied Point, either via Display.getSize in
 * the default variant or by reading width and height separately in the legacy one. getDisplaySize
 * first resolves the default display from the context's window service. getDisplayWidth wraps the
 * read in a fresh Point and keeps only x.
 */
package app.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class DisplaySizeCompat {
    public static final LegacyDisplaySizeCompat impl = new ModernDisplaySizeCompat();

    public static void getDisplaySize(Context context, Point size) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        readDisplaySize(display, size);
    }

    public static void readDisplaySize(Display display, Point size) {
        impl.readSize(display, size);
    }

    public static int getDisplayWidth(Display display) {
        Point size = new Point();
        readDisplaySize(display, size);
        return size.x;
    }

    public static class ModernDisplaySizeCompat extends LegacyDisplaySizeCompat {
        @Override
        @TargetApi(13)
        public void readSize(Display display, Point size) {
            display.getSize(size);
        }
    }

    public static class LegacyDisplaySizeCompat {
        public void readSize(Display display, Point size) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
    }
}
