/*
 * A single-value observer with the same error path as the completable observer: failures go to the
 * shared error handler, which calls back here to toast a message or report an unhandled error.
 */
package com.talvaro.podcast.net;

import app.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import androidx.annotation.CallSuper;

public abstract class ResponseSingleObserver<T> extends DisposableSingleObserver<T> implements ErrorHandler {

    @Override
    public void onUnhandledError(@Nullable Throwable e) {
    }

    @Override
    public void showErrorMessage(@Nullable String str, int i) {
        ToastUtils.showToastText(str);
    }

    @Override
    @CallSuper
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Because of @CallSuper, overrides must call this; otherwise errors stop reaching the
        // shared handler and no toast is shown.
        ServiceErrorHandler.INSTANCE.handleError(e, this);
    }

    @Override
    public void onSuccess(@NotNull T result) {
        // The base success handler only checks the result for null; subclasses override it to use
        // the result.
        Intrinsics.checkNotNullParameter(result, "result");
    }
}
