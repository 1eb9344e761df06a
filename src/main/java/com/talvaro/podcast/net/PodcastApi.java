package com.talvaro.podcast.net;

import interceptor.ApiInterceptor;

import java.util.List;

import okhttp3.Interceptor;

/**
 * The single API client instance; it adds one interceptor to every request.
 */
public final class PodcastApi extends AbstractApi {

    @Jg.l_2
    public static final PodcastApi instance = new PodcastApi();
    @Jg.l_2
    public static final List<Interceptor> interceptors = Bd.u_2.k(new ApiInterceptor());

    @Override
    @Jg.l_2
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
