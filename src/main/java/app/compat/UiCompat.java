/*
 * Applies window UI options and WebView text sizing through a fixed implementation. The default
 * variant forwards options to Window.setUiOptions and maps an app text-size level from 1 to 4 to a
 * percentage for WebSettings.setTextZoom. The legacy variant ignores window options and maps the
 * same levels to the WebSettings.TextSize enum instead.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class UiCompat {
    @SuppressLint("InlinedApi")
    public static final int DEFAULT_UI_OPTIONS = 1;
    /**
     * App text-size levels accepted by setTextZoomLevel; any other value falls back to normal
     * size.
     */
    public static final int TEXT_SIZE_NORMAL = 2;
    public static final int TEXT_SIZE_SMALLER = 1;
    public static final int TEXT_SIZE_LARGER = 3;
    public static final int TEXT_SIZE_LARGEST = 4;
    /**
     * Percentages handed to setTextZoom, where 100 is unscaled page text.
     */
    public static final int TEXT_ZOOM_NORMAL = 100;
    public static final int TEXT_ZOOM_SMALL = 75;
    public static final int TEXT_ZOOM_LARGE = 125;
    public static final int TEXT_ZOOM_LARGEST = 150;
    public static final LegacyUiCompat impl = new ModernUiCompat();

    public static void setUiOptions(Window window, int options) {
        impl.setUiOptions(window, options);
    }

    public static void setUiOptionsWithMask(Window window, int options, int mask) {
        impl.setUiOptionsWithMask(window, options, mask);
    }

    public static void setTextZoomLevel(WebView webView, int textSize) {
        impl.setTextZoomLevel(webView, textSize);
    }

    @TargetApi(14)
    public static class ModernUiCompat extends LegacyUiCompat {
        @Override
        public void setUiOptions(Window window, int options) {
            window.setUiOptions(options);
        }

        @Override
        public void setUiOptionsWithMask(Window window, int options, int mask) {
            // Only the bits set in mask are changed, each to the matching bit of options.
            window.setUiOptions(options, mask);
        }

        @Override
        public void setTextZoomLevel(WebView webView, int textSize) {
            // Example: textSize 3 selects 125, textSize 1 selects 75, and 2 or any unknown value
            // such as 0 leaves 100.
            int zoom = TEXT_ZOOM_NORMAL;
            if(textSize == TEXT_SIZE_LARGEST) {
                zoom = TEXT_ZOOM_LARGEST;
            } else if(textSize == TEXT_SIZE_LARGER) {
                zoom = TEXT_ZOOM_LARGE;
            } else if(textSize == TEXT_SIZE_SMALLER) {
                zoom = TEXT_ZOOM_SMALL;
            }

            webView.getSettings().setTextZoom(zoom);
        }
    }

    public static class LegacyUiCompat {
        public void setUiOptions(Window window, int options) {
        }

        public void setUiOptionsWithMask(Window window, int options, int mask) {
        }

        public void setTextZoomLevel(WebView webView, int textSize) {
            // Same level scheme as the zoom path, but mapped onto enum steps; unknown values keep
            // NORMAL.
            WebSettings.TextSize size = WebSettings.TextSize.NORMAL;
            if(textSize == TEXT_SIZE_LARGER) {
                size = WebSettings.TextSize.LARGER;
            } else if(textSize == TEXT_SIZE_SMALLER) {
                size = WebSettings.TextSize.SMALLER;
            } else if(textSize == TEXT_SIZE_LARGEST) {
                size = WebSettings.TextSize.LARGEST;
            }

            webView.getSettings().setTextSize(size);
        }
    }
}
