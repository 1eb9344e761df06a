package com.talvaro.podcast.net;

import Pc.v_2;

/**
 * Adds an empty onComplete, so the class can also serve where a completion callback is needed.
 */
public abstract class ResponseCompletingSingleObserver<T> extends ResponseSingleObserver<T> implements v_2<T> {
    @Override
    public void onComplete() {
    }
}
