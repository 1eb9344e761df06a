/*
 * Calls WebView, dialog-builder and memory-class APIs through a nested helper grouped under API
 * level 11. Pause, resume and zoom-control calls go straight through, with null WebViews ignored.
 * getLargeMemoryClass turns any failure into -1. A separate reflection lookup caches
 * WebView.onPause and onResume into static fields on its first run.
 */
package app.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class WebCompat {
    /**
     * Filled by lookupWebViewMethods; they stay null when the lookup fails.
     */
    public static Method pauseMethod;
    public static Method resumeMethod;
    public static boolean reflectionInitialized;

    public static Context getDialogContext(Context context, AlertDialog.Builder builder) {
        return WebCompat.ApiLevel11Compat.getDialogContext(builder);
    }

    public static int getLargeMemoryClass(ActivityManager manager) {
        try {
            int memoryClass = WebCompat.ApiLevel11Compat.getLargeMemoryClass(manager);
            return memoryClass;
        } catch (Throwable e) {
            // -1 is the result when no value could be read; catching Throwable means a method
            // missing at runtime is covered too.
            return -1;
        }
    }

    public static void pauseWebView(final WebView webView) {
        if (webView == null) {
            return;
        }
        WebCompat.ApiLevel11Compat.pauseWebView(webView);
    }

    public static void resumeWebView(final WebView webView) {
        if (webView == null) {
            return;
        }
        WebCompat.ApiLevel11Compat.resumeWebView(webView);
    }

    public static void setZoomControls(WebSettings settings, boolean enabled) {
        WebCompat.ApiLevel11Compat.setZoomControls(settings, enabled);
    }

    // Looks up WebView.onPause/onResume once
    public static void lookupWebViewMethods() {
        if (reflectionInitialized) {
            return;
        }
        // The flag is set before the lookup, so a failed lookup is not retried and the fields stay
        // null.
        reflectionInitialized = true;

        try {
            pauseMethod = WebView.class.getMethod("onPause");
            resumeMethod = WebView.class.getMethod("onResume");
        } catch (Exception e) {
        }

    }

    @TargetApi(11)
    public static class ApiLevel11Compat {
        public static Context getDialogContext(AlertDialog.Builder builder) {
            return builder.getContext();
        }

        public static int getLargeMemoryClass(ActivityManager manager) {
            return manager.getLargeMemoryClass();
        }

        public static void pauseWebView(WebView webView) {
            webView.onPause();
        }

        public static void resumeWebView(WebView webView) {
            webView.onResume();
        }

        public static void setZoomControls(WebSettings settings, boolean enabled) {
            settings.setDisplayZoomControls(enabled);
        }
    }
}
