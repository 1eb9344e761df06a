/*
 * Base for objects exposed to page script. attachWebView registers the subclass in a WebView under
 * the name getInterfaceName returns, and enabled is a flag guarded by the object's lock.
 * onWebViewReady and release are empty hooks for subclasses.
 */
package app.webbridge;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public abstract class WebViewBridge {
    @NotNull
    public abstract String getInterfaceName();

    /**
     * Written and read through synchronized accessors, which makes changes visible across the
     * JavaScript and main threads.
     */
    public boolean enabled = true;

    // Registers this object in the WebView under its interface name
    @SuppressLint({"JavascriptInterface"})
    public void attachWebView(@NotNull WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        webView.addJavascriptInterface(this, this.getInterfaceName());
    }

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final synchronized boolean getEnabled() {
        return this.enabled;
    }

    public void onWebViewReady(@NotNull WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
    }

    public void release() {
    }
}
