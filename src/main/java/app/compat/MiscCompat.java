/*
 * Wraps location time, the WebView default user agent, page scale and the media-gesture setting
 * behind a swappable impl. Both variants read location time the same way and share the same
 * page-scale logic. They differ in that the default variant asks WebSettings for the default user
 * agent and calls setMediaPlaybackRequiresUserGesture. The legacy variant returns null for the
 * agent and does nothing for the gesture setting.
 */
package app.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MiscCompat {
    public static final boolean DEBUG_ENABLED = false;
    public static final long NANOS_PER_MILLI = 1000000L;
    public static LegacyMiscCompat impl = new ModernMiscCompat();

    public static long getLocationTime(Location location) {
        return impl.getLocationTime(location);
    }

    public static String getDefaultUserAgent(Context context) {
        return impl.getDefaultUserAgent(context);
    }

    public static float getPageScale(WebView webView) {
        return impl.getPageScale(webView);
    }

    public static void setMediaPlaybackGesture(WebSettings settings, boolean required) {
        impl.setMediaPlaybackGesture(settings, required);
    }

    @TargetApi(17)
    public static class ModernMiscCompat extends LegacyMiscCompat {
        @Override
        public long getLocationTime(Location location) {
            return location.getTime();
        }

        @Override
        public String getDefaultUserAgent(Context context) {
            // Returns null rather than throwing when the lookup fails, the same result the legacy
            // variant always gives, so callers must handle null.
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public float getPageScale(WebView webView) {
            // A missing WebView reports a scale of 1.0, meaning unscaled, and so does any
            // exception from getScale.
            if (webView == null) {
                return 1.0F;
            }
            try {
                return webView.getScale();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 1.0F;
        }

        @Override
        public void setMediaPlaybackGesture(WebSettings settings, boolean required) {
            try {
                // Failures, including the method being absent at runtime, are printed and the
                // setting is left unchanged.
                settings.setMediaPlaybackRequiresUserGesture(required);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public static class LegacyMiscCompat {
        public long getLocationTime(Location location) {
            return location.getTime();
        }

        public String getDefaultUserAgent(Context context) {
            return null;
        }

        public float getPageScale(WebView webView) {
            if (webView == null) {
                return 1.0F;
            }
            try {
                return webView.getScale();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 1.0F;
        }

        public void setMediaPlaybackGesture(WebSettings settings, boolean required) {
        }
    }
}
