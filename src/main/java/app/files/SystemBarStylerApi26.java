/*
 * Styles the system bars on API 26 and later, in the same order as the API 23 variant. The
 * difference is that the navigation bar also follows its own dark flag, both for its scrim color
 * and for its icon appearance. One insets controller sets both bars' icon appearance.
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

@RequiresApi(Build.VERSION_CODES.O)
public final class SystemBarStylerApi26 implements SystemBarStyler {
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
        window.setStatusBarColor(statusBarStyle.getScrim$activity_release(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim$activity_release(navigationBarIsDark));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        // A dark navigation bar (true) passes false and keeps light icons, while a non-dark bar
        // gets dark icons.
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
