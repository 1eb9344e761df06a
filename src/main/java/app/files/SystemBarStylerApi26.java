package app.files;

import F0.P0_2;
import F0.U1_2;

import android.os.Build;
import android.view.View;
import android.view.Window;

import v.Y_2;
import v.u_2;

@Y_2(Build.VERSION_CODES.O)
public final class SystemBarStylerApi26 implements SystemBarStyler {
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
        window.setStatusBarColor(statusBarStyle.getLegacyScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getLegacyScrim(navigationBarIsDark));
        U1_2 controller = new U1_2(window, view);
        controller.i(!statusBarIsDark);
        // Dark navigation icons are requested only when the navigation bar is not dark.
        controller.h(!navigationBarIsDark);
    }
}
