/*
 * Checks URL strings for a host and loads URLs into a WebView, rewriting the two production hosts
 * to their test hosts when the app is a test build.
 */
package app.webview;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.config.AppConfig;

import android.net.Uri;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebViewUtilsKt {

    @NotNull
    public static final String TEST_WEB_HOST = "web-test.sample-site.example";

    @NotNull
    public static final String WEB_HOST = "web.sample-site.example";

    @NotNull
    public static final String PODCAST_TEST_WEB_HOST = "podcast-test-web.other-site.example";

    @NotNull
    public static final String PODCAST_WEB_HOST = "other-site.example";


    public static final boolean isValidUrl(@Nullable String $this$isValidUrl) {
        if ($this$isValidUrl == null) {
            return false;
        }
        return Uri.parse($this$isValidUrl).getHost() != null;
    }

    /**
     * 加载网页url，如果当前是测试环境则加载测试网页url修复
     */
    public static final void loadFixedUrl(@NotNull WebView $this$loadFixedUrl, @Nullable String url) {
        Intrinsics.checkNotNullParameter($this$loadFixedUrl, "<this>");
        if (url == null) return;
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();

        if (AppConfig.INSTANCE.isTestBuild()) {
            // Matching is on the whole authority, so the same host with a port or user info is
            // left unchanged. The cases use the strings of PODCAST_WEB_HOST and WEB_HOST and map
            // them to PODCAST_TEST_WEB_HOST and TEST_WEB_HOST.
            String authority = uri.getAuthority();
            if (authority != null) {
                switch (authority) {
                    case "other-site.example":
                        uriBuilder.authority("podcast-test-web.other-site.example");
                        break;
                    case "web.sample-site.example":
                        uriBuilder.authority("web-test.sample-site.example");
                        break;
                }
            }
        }
        // Outside test builds, or for other hosts, the URL is rebuilt from its parts with no
        // change made.
        String fixUrl = uriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(fixUrl, "toString(...)");
        Logger.i("loadUrlWithHeaders \noriginalUrl:" + url + ", fixUrl:" + fixUrl);
        $this$loadFixedUrl.loadUrl(fixUrl);
    }
}
