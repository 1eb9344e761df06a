/*
 * Styles the system bars on API 29 and later. It uses the contrast-enforced scrim variants for
 * both bar colors and sets the platform's own contrast enforcement for each bar. Edge-to-edge
 * layout is set first and both icon appearances follow their dark flags. Contrast is turned off
 * for the status bar and made conditional for the navigation bar.
 */
package app.files;

import androidx.activity.SystemBarStyle;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.RequiresApi;
import androidx.annotation.DoNotInline;

@RequiresApi(Build.VERSION_CODES.Q)
public final class SystemBarStylerApi29 implements SystemBarStyler {
    @Override
    @DoNotInline
    public void applyStyle(
            SystemBarStyle statusBarStyle,
            SystemBarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsDark,
            boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.getScrimWithEnforcedContrast$activity_release(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrimWithEnforcedContrast$activity_release(navigationBarIsDark));
        // Status bar contrast enforcement is always off, so only the scrim color set above shows
        // behind the status bar.
        window.setStatusBarContrastEnforced(false);
        // Contrast enforcement on the navigation bar stays on only when navigationBarStyle reports
        // night mode 0.
        window.setNavigationBarContrastEnforced(navigationBarStyle.getNightMode$activity_release() == 0);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
