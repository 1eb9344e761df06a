/*
 * Styles the system bars on API 23 and later. It lays out edge to edge, colors the status bar with
 * the scrim for its dark flag, and sets the status bar icon appearance. The navigation bar always
 * gets the dark scrim and its dark flag is ignored, since light navigation bar icons are only
 * available from API 26.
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

@RequiresApi(Build.VERSION_CODES.M)
public final class SystemBarStylerApi23 implements SystemBarStyler {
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
        window.setNavigationBarColor(navigationBarStyle.getDarkScrim$activity_release());
        // A non-dark status bar is marked as having a light appearance, which gives it dark icons.
        // A dark bar keeps light icons.
        new WindowInsetsControllerCompat(window, view).setAppearanceLightStatusBars(!statusBarIsDark);
    }
}
