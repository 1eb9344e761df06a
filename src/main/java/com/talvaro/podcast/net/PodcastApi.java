/*
 * Process-wide API object whose HTTP clients all carry a single ApiInterceptor.
 */
package com.talvaro.podcast.net;

import interceptor.ApiInterceptor;

import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;

public final class PodcastApi extends AbstractApi {

    @NotNull
    public static final PodcastApi instance = new PodcastApi();
    @NotNull
    public static final PodcastApi INSTANCE = instance;
    /**
     * Set after instance is created; this works only because the constructor never calls
     * getInterceptors.
     */
    @NotNull
    public static final List<Interceptor> interceptors = CollectionsKt.listOf(new ApiInterceptor());

    @Override
    @NotNull
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
