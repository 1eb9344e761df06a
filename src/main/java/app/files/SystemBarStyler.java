/*
 * Contract for applying status and navigation bar colors and icon appearance to a window. The dark
 * flags choose each bar's appearance.
 */
package app.files;

import android.view.View;
import androidx.activity.SystemBarStyle;
import android.view.Window;

public interface SystemBarStyler {
    void applyStyle(
            SystemBarStyle statusBarStyle,
            SystemBarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsDark,
            boolean navigationBarIsDark);
}
