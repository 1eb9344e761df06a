/*
 * Bridges WebView chrome events to a host-supplied ChromeCallback. Title and progress changes pass
 * straight through. Fullscreen custom views are shown by the host, and the WebView's
 * CustomViewCallback is kept so it can be told when the view is hidden. File choosing is a
 * two-step exchange. onShowFileChooser stores the WebView's ValueCallback and asks the host to
 * start the chooser Intent with request code 10000. The host must then pass the activity result to
 * handleActivityResult, which delivers the chosen URIs and clears the stored callback.
 */
package com.talvaro.podcast.web;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Iterator;

public final class WebChromeDelegate extends WebChromeClient {

    /**
     * Implemented by the hosting screen, which owns the views and can start activities on the
     * delegate's behalf.
     */
    public interface ChromeCallback {
        void onTitle(@Nullable String title);

        void onProgress(int progress);

        void showCustomView(@NotNull View view);

        void hideCustomView();

        /**
         * The returned boolean becomes the return value of onShowFileChooser, so returning false
         * tells the WebView no chooser was started.
         */
        boolean startActivityForResult(@NotNull Intent intent, int requestCode);
    }

    /**
     * Request code the host must pass back to handleActivityResult for the file chooser result to
     * be delivered.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    @NotNull
    public final ChromeCallback callback;
    @Nullable
    public CustomViewCallback customViewCallback;
    @Nullable
    public ValueCallback<Uri[]> filePathCallback;

    public WebChromeDelegate(@NotNull ChromeCallback callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * Results with any other request code are ignored.
     */
    public final void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case FILE_CHOOSER_REQUEST_CODE:

                if (filePathCallback != null) {
                    // FileChooserParams.parseResult turns the result code and Intent into the URI
                    // array the WebView waits for.
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                }
                // Cleared so a later result with the same code cannot answer the same WebView
                // request twice.
                filePathCallback = null;
        }
    }

    @Override
    public void onHideCustomView() {
        // The host removes its fullscreen view first, then the WebView is told the view is hidden.
        // The reference is dropped so a repeated hide does not notify twice.
        callback.hideCustomView();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
    }

    @Override
    public void onProgressChanged(@NotNull WebView view, int progress) {
        Intrinsics.checkNotNullParameter(view, "view");
        callback.onProgress(progress);
    }

    @Override
    public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
        callback.onTitle(title);
    }

    @Override
    public void onShowCustomView(@NotNull View view, @NotNull CustomViewCallback customViewCallback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(customViewCallback, "customViewCallback");
        // The callback is kept before the view is shown so a later onHideCustomView can always
        // reach it.
        this.customViewCallback = customViewCallback;
        callback.showCustomView(view);
    }

    @Override
    public boolean onShowFileChooser(@NotNull WebView webView, @NotNull ValueCallback<Uri[]> filePathCallback, @NotNull FileChooserParams fileChooserParams) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
        Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");
        // Stored before the chooser starts, because the answer arrives only later through
        // handleActivityResult.
        this.filePathCallback = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        if (types != null) {
            Iterator<String> iterator = ArrayIteratorKt.iterator(types);
            while (iterator.hasNext()) {
                String type = iterator.next();
                Intrinsics.checkNotNull(type);
                String lowerCase = type.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (!StringsKt.contains(lowerCase, "video", false)) {
                    String lowerCase2 = type.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    StringsKt.contains(lowerCase2, "image", false);
                }
            }
        }
        // The platform builds the chooser Intent from the page's accept types and options.
        Intent exportIntent = fileChooserParams.createIntent();
        ChromeCallback chromeCallback = this.callback;
        Intrinsics.checkNotNull(exportIntent);
        return chromeCallback.startActivityForResult(exportIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onShowCustomView(@NotNull View view, int requestedOrientation, @NotNull CustomViewCallback customViewCallback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(customViewCallback, "customViewCallback");
        // The requested orientation is dropped; this overload behaves exactly like the
        // two-argument one.
        onShowCustomView(view, customViewCallback);
    }
}
