/*
 * Routes URLs from the WebView: each URL is either left for the WebView to load or turned into an
 * Intent for the host to launch. handleUrl makes that choice with UriParams. dispatchIntent builds
 * the Intent and tags it with the WebView's instance id when UriParams asks for it. Both paths
 * first report the URI through the callback's onDownloadRequested.
 */
package com.talvaro.podcast.web;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;

import app.files.UriParams;
import app.router.action.ActionResults;
import app.log.Logger;
import app.webview.IntentUtilsKt;

public final class UrlHandler {
    @NotNull
    public static final UrlHandler instance = new UrlHandler();

    /**
     * A null URI is ignored. Otherwise the callback hears onDownloadRequested first, then gets the
     * finished Intent through onIntentLaunch.
     */
    public final void dispatchIntent(TalvaRoWebView webView, WebViewContainer.WebViewCallback callback, Uri uri) {
        if (uri == null) return;
        callback.onDownloadRequested(uri);
        Intent intent = ActionResults.createIntent(uri);
        if (UriParams.shouldAttachWebViewId(uri)) {
            IntentUtilsKt.setWebViewId(intent, webView.getInstanceId());
        }
        callback.onIntentLaunch(intent);
    }

    public final boolean handleUrl(@NotNull TalvaRoWebView webView, @NotNull WebViewContainer.WebViewCallback callback, @NotNull String url) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(url, "url");
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNull(uri);
        // Returns true when the URI is handed off as an Intent, so the caller can stop the WebView
        // load. Returns false when the WebView should load the page itself.
        if (!UriParams.shouldLoadInWebView(uri)) {
            Logger.i("handling uri: " + url);
            dispatchIntent(webView, callback, uri);
            return true;
        } else {
            callback.onDownloadRequested(uri);
        }

        return false;
    }
}
