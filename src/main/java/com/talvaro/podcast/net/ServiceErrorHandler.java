/*
 * Turns a failed network call into user feedback by classifying the Throwable and calling back
 * into the given ErrorHandler. A server ApiException that has its own message is shown as is, with
 * its code; every other case shows a localized resource string with code 0. Timeouts, API errors
 * without text and unrecognised errors are also passed to onUnhandledError, while the offline case
 * only shows its message. Every callback is skipped when the handler is null, but a non-null
 * error's stack trace is still printed.
 */
package com.talvaro.podcast.net;

import timber.log.Timber;

import app.koin.KoinExtensionKt;
import app.model.ApiException;

import com.talvaro.podcast.R;

import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;

import app.network.NetworkUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceErrorHandler {
    @NotNull
    public static final ServiceErrorHandler INSTANCE = new ServiceErrorHandler();

    public final void handle(Throwable e, ErrorHandler handler) {
        if (e != null) {
            e.printStackTrace();
        }
        // The checks run in this order, so an ApiException or a timeout is reported as such even
        // while the network is down.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            CharSequence errorMessage = apiException.getErrorMessage();
            // A null or empty server message falls back to the generic API error text.
            if (errorMessage != null && errorMessage.length() != 0) {
                // 服务返回了错误信息，直接显示
                if (handler != null) {
                    handler.showErrorMessage(apiException.getErrorMessage(), apiException.getErrorCode());
                }
            } else {
                if (handler != null) {
                    int i = R.string.api_error;
                    String string = KoinExtensionKt.getResources().getString(i);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // Mask 2 marks the code as omitted, so the helper passes 0 whatever value is
                    // given here.
                    ErrorHandler.ErrorHandlerDefaults.showErrorMessage$default(handler, string, 0, 2, null);
                }
                if (handler != null) {
                    handler.onUnhandledError(e);
                }
            }
        } else if (e instanceof SocketTimeoutException) {
            if (handler != null) {
                int i2 = R.string.request_timeout;
                String string2 = KoinExtensionKt.getResources().getString(i2);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                ErrorHandler.ErrorHandlerDefaults.showErrorMessage$default(handler, string2, 0, 2, null);
            }
            if (handler != null) {
                handler.onUnhandledError(e);
            }
        } else if (!NetworkUtils.isAvailable()) {
            if (handler != null) {
                int i3 = R.string.network_unavailable;
                String string3 = KoinExtensionKt.getResources().getString(i3);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                ErrorHandler.ErrorHandlerDefaults.showErrorMessage$default(handler, string3, 0, 2, null);
            }
        } else {
            if (handler != null) {
                int i4 = R.string.unknown_error;
                String string4 = KoinExtensionKt.getResources().getString(i4);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                ErrorHandler.ErrorHandlerDefaults.showErrorMessage$default(handler, string4, 0, 2, null);
            }
            // Unknown errors are also logged. e may be null here: for example, handleError(null,
            // h) fails both instanceof checks and lands in this branch when the network is
            // available.
            Timber.e("=====occurs unknown error while handling response=====");
            Timber.e(e);
            if (handler != null) {
                handler.onUnhandledError(e);
            }
        }
    }

    public final void handleError(@Nullable Throwable e, @Nullable ErrorHandler handler) {
        // The public entry point that the observers call; it only forwards to handle.
        handle(e, handler);
    }
}
