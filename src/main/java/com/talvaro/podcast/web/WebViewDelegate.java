/*
 * Forwards WebView page events to a host-supplied PageCallback. Finished page loads and load
 * errors are reported to it, and URL override decisions are taken from it. SSL errors and resource
 * interception are left to the default WebViewClient behaviour, with only null checks added.
 */
package com.talvaro.podcast.web;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewDelegate extends WebViewClient {

    /**
     * Implemented by the host to observe page loads and decide which URLs the WebView may load
     * itself.
     */
    public interface PageCallback {
        void onPageLoaded(@Nullable String webUri);

        /**
         * Returning true means the host handled the URL and the WebView must not load it.
         */
        boolean shouldOverrideUrl(@Nullable String uri);

        void onLoadError(int errorCode, @Nullable String description, @Nullable String uri);
    }

    @NotNull
    public final PageCallback callback;

    public WebViewDelegate(@NotNull PageCallback callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        callback.onPageLoaded(url);
    }

    @Override
    public void onReceivedError(@Nullable WebView view, int errorCode, @Nullable String description, @Nullable String failingUrl) {
        // This is the older error overload, which receives an int code, a description and the
        // failing URL as a plain string.
        callback.onLoadError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(@NotNull WebView view, @NotNull SslErrorHandler handler, @NotNull SslError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(error, "error");
        // Handling is left to the base WebViewClient; nothing here proceeds past the error.
        super.onReceivedSslError(view, handler, error);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(@NotNull WebView view, @NotNull WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // Always returns the default, so every request goes to the network as usual.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url) {
        // Only the string-URL overload is overridden, and its decision comes entirely from the
        // callback.
        return callback.shouldOverrideUrl(url);
    }
}
