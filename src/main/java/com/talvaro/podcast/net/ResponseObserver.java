/*
 * A Completable observer that sends failures through the shared error handler and shows their
 * messages as toasts; subclasses can override onUnhandledError or onComplete to react further.
 */
package com.talvaro.podcast.net;

import app.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.observers.DisposableCompletableObserver;

import androidx.annotation.CallSuper;

public class ResponseObserver extends DisposableCompletableObserver implements ErrorHandler {

    @Override
    public void onUnhandledError(@Nullable Throwable e) {
    }

    @Override
    public void showErrorMessage(@Nullable String str, int i) {
        // The error code is ignored; only the text is shown in the toast.
        ToastUtils.showToastText(str);
    }

    @Override
    @CallSuper
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Subclasses that override onError must call this, or the user no longer sees the message.
        ServiceErrorHandler.INSTANCE.handleError(e, this);
    }

    @Override
    public void onComplete() {
    }
}
