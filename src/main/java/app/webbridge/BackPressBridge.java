/*
 * Lets a page in a WebView take over the back button and close its hosting activity. The page
 * calls override to route back presses to its own onBackPressed script, and finish to close the
 * activity. The host calls handleBackPress on each back press and resetOverride to return to
 * normal WebView history. attachWebView must run first, since handleBackPress and finish do
 * nothing until the webView field is set.
 */
package app.webbridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class BackPressBridge extends WebViewBridge {
    @NotNull
    public final String interfaceName = "podcastNativeBackPressOverrider";

    @NotNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    // When set by the page, back presses are forwarded to its onBackPressed() handler
    public volatile boolean backOverride;

    @Override
    @NotNull
    public String getInterfaceName() {
        return this.interfaceName;
    }

    @Nullable
    public WebView webView;

    @Override
    public void attachWebView(@NotNull WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        super.attachWebView(webView);
        this.webView = webView;
    }


    @JavascriptInterface
    public final void finish() {
        // JavaScript interface methods run on a background thread, so closing the activity is
        // posted to the main looper.
        this.handler.post(() -> finishActivity(this));
    }

    public final boolean handleBackPress() {
        WebView webView = this.webView;
        if (webView == null) {
            return false;
        } else {
            boolean result;
            // With the override on, the press is always consumed and the page's script runs;
            // otherwise the method returns true only when WebView history allows goBack, and false
            // leaves the press unhandled here.
            if (backOverride) {
                result = true;
                webView.loadUrl(backScript);
            } else {
                result = webView.canGoBack();
                if (result) {
                    webView.goBack();
                }
            }

            return result;
        }
    }

    public final void resetOverride() {
        this.backOverride = false;
    }

    @JavascriptInterface
    public final void override(boolean override) {
        // Ignored while the bridge is disabled, so a page cannot turn the override on or off then.
        if (this.getEnabled()) {
            this.backOverride = override;
        }

    }

    public static final void finishActivity(BackPressBridge this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View view = this$0.webView;
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }

        Object activity = context;
        if (!(context instanceof Activity)) {
            activity = null;
        }

        if (activity != null) {
            ((Activity) activity).finish();
        }

    }

    public static final String backScript = "javascript:onBackPressed()";

    @NotNull
    public static final BackPressBridge.Companion Companion = new BackPressBridge.Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
