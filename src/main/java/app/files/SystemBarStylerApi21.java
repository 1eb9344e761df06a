package app.files;

import F0.P0_2;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import v.Y_2;
import v.u_2;

@Y_2(Build.VERSION_CODES.LOLLIPOP)
public final class SystemBarStylerApi21 implements SystemBarStyler {
    @Override
    @u_2
    public void applyStyle(
            SystemBarStyle statusBarStyle,
            SystemBarStyle navigationBarStyle,
            Window window,
            View view,
            boolean statusBarIsDark,
            boolean navigationBarIsDark) {
        // Draw edge-to-edge with translucent system bars.
        P0_2.c(window, false);
        // The translucent flags let content draw behind the status and navigation bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
