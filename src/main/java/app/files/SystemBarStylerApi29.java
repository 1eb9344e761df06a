package app.files;

import F0.P0_2;
import F0.U1_2;

import android.os.Build;
import android.view.View;
import android.view.Window;

import v.Y_2;
import v.u_2;

@Y_2(Build.VERSION_CODES.Q)
public final class SystemBarStylerApi29 implements SystemBarStyler {
    @Override
    @u_2
    public void applyStyle(
            SystemBarStyle statusBarStyle,
            SystemBarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsDark,
            boolean navigationBarIsDark) {
        P0_2.c(window, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsDark));
        // Status bar contrast is never enforced, so the chosen scrim color is kept exactly.
        window.setStatusBarContrastEnforced(false);
        // Navigation contrast is enforced only when the style's night mode is 0.
        window.setNavigationBarContrastEnforced(navigationBarStyle.getNightMode() == 0);
        U1_2 controller = new U1_2(window, view);
        controller.i(!statusBarIsDark);
        controller.h(!navigationBarIsDark);
    }
}
