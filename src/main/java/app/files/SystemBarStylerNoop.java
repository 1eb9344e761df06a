/*
 * Implements SystemBarStyler without touching the window, the view or any flag, so choosing it
 * leaves the system bars exactly as they were.
 */
package app.files;

import android.view.View;
import androidx.activity.SystemBarStyle;
import android.view.Window;

public final class SystemBarStylerNoop implements SystemBarStyler {
    @Override
    public void applyStyle(
            SystemBarStyle statusBarStyle,
            SystemBarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsDark,
            boolean navigationBarIsDark) {
        // This is a no-op implementation of SystemBarStyler.
    }
}
