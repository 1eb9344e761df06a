/*
 * Extends the single-result observer so it can also act as a Maybe observer, where completion
 * without a value does nothing.
 */
package com.talvaro.podcast.net;

import io.reactivex.rxjava3.core.MaybeObserver;

public abstract class ResponseCompletingSingleObserver<T> extends ResponseSingleObserver<T> implements MaybeObserver<T> {
    @Override
    public void onComplete() {
    }
}
