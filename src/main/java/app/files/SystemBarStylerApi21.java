/*
 * Styles the system bars on API 21 and later. Content is drawn behind the bars and both bars are
 * made translucent. The style objects, the view and both dark flags are ignored, so neither the
 * bar colors nor the icon appearance are set here.
 */
package app.files;

import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.annotation.DoNotInline;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class SystemBarStylerApi21 implements SystemBarStyler {
    @Override
    @DoNotInline
    public void applyStyle(
            SystemBarStyle statusBarStyle,
            SystemBarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsDark,
            boolean navigationBarIsDark) {
        // Draw edge-to-edge with translucent system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
