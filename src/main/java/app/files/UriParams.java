package app.files;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.router.core.RouterHolder;

/**
 * Tells what a URI is for the in-app web view: a web page (loaded in place), an app route, or
 * another link handed to the system.
 */
public final class UriParams {
    private UriParams() {
    }

    /** http and https pages. */
    public static boolean isWebUri(@Nullable Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        // The scheme is lower-cased first, so "HTTP" and "Https" also match.
        String scheme = uri.getScheme().toLowerCase();
        return scheme.equals("http") || scheme.equals("https");
    }

    /** A route of this app (the router's base scheme and host). */
    public static boolean isAppRoute(@NotNull Uri uri) {
        Uri base = RouterHolder.getBaseUri();
        // The scheme is compared ignoring case. A base without an authority matches any authority
        // under its scheme.
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && (base.getAuthority() == null || base.getAuthority().equalsIgnoreCase(uri.getAuthority()));
    }

    /** Web pages and the web view's own schemes stay in the web view; anything else is opened as an intent. */
    public static boolean shouldLoadInWebView(@NotNull Uri uri) {
        if (isWebUri(uri)) {
            return true;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme gives false here, so it is handed to the system as an intent.
        return scheme != null && (scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("data")
                || scheme.equalsIgnoreCase("javascript") || scheme.equalsIgnoreCase("file"));
    }

    /** App routes opened from a page get the page's web view id, so the route can answer it. */
    public static boolean shouldAttachWebViewId(@NotNull Uri uri) {
        return isAppRoute(uri);
    }

    /** The value of a query parameter of the URI (decoded); null when it has none. */
    @Nullable
    public static String getQueryParam(@NotNull Uri uri, @NotNull String key) {
        return getQueryValue(uri, key);
    }

    /** The value of a query parameter, or null when the URI has none (or is not hierarchical). */
    @Nullable
    public static String getQueryValue(@NotNull Uri uri, @NotNull String key) {
        // Uri.getQueryParameter throws on an opaque URI such as mailto:a, which is why
        // isHierarchical is checked first.
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }

    /** The query parameter [key] of a route or link, as route targets name it (see getQueryParam). */
    @Nullable
    public static String getParam(@NotNull Uri uri, @NotNull String key) {
        return getQueryParam(uri, key);
    }
}
