/*
 * Sets third-party cookie acceptance for a WebView and the mixed-content policy of its settings
 * through a swappable impl. The default variant calls CookieManager and WebSettings, skipping null
 * arguments and printing any exception. The legacy variant does nothing for either call.
 */
package app.compat;

import android.annotation.TargetApi;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebSecurityCompat {
    public static LegacyWebSecurityCompat impl = new ModernWebSecurityCompat();

    public static void setThirdPartyCookies(WebView webView, boolean accept) {
        impl.setThirdPartyCookies(webView, accept);
    }

    public static void setMixedContentMode(WebSettings webSettings, int mode) {
        impl.setMixedContentMode(webSettings, mode);
    }

    @TargetApi(21)
    public static class ModernWebSecurityCompat extends LegacyWebSecurityCompat {
        @Override
        public void setThirdPartyCookies(WebView webView, boolean accept) {
            if (webView != null) {
                try {
                    // The setting is stored per WebView through the process-wide CookieManager
                    // singleton.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setMixedContentMode(WebSettings webSettings, int mode) {
            if (webSettings != null) {
                try {
                    // mode is passed unchecked to WebSettings, so it must be one of the
                    // MIXED_CONTENT_* values; if the call throws, the exception is printed and the
                    // previous mode stays.
                    webSettings.setMixedContentMode(mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class LegacyWebSecurityCompat {
        public void setThirdPartyCookies(WebView webView, boolean accept) {
        }

        public void setMixedContentMode(WebSettings webSettings, int mode) {
        }
    }
}
