package com.talvaro.podcast.net;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Single-result observer that reports an error as one onFailure call with the message and code
 * that ServiceErrorHandler chose, without showing it.
 */
public abstract class ResultObserver<T> extends DisposableSingleObserver<T> implements ErrorHandler {

    /**
     * message may be null; code is the one the error handler picked.
     */
    public abstract void onFailure(@Nullable String message, int code);

    @Override
    public void onError(@NotNull Throwable e) {
        ServiceErrorHandler.INSTANCE.handleError(e, this);
    }

    @Override
    public void showErrorMessage(@Nullable String msg, int code) {
        onFailure(msg, code);
    }

    /**
     * Errors the handler does not turn into a message end here: onFailure is not called for them.
     */
    @Override
    public void onUnhandledError(@Nullable Throwable e) {
    }
}
