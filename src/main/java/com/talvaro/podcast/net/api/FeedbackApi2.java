/*
 * Posts user feedback through a shared object whose service comes from PodcastApi.instance;
 * submitFeedbackText wraps a plain string in FeedbackParams and calls sendFeedback.
 */
package com.talvaro.podcast.net.api;

import io.reactivex.rxjava3.core.Completable;

import com.talvaro.podcast.net.PodcastApi;

import org.jetbrains.annotations.NotNull;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class FeedbackApi2 implements FeedbackApi {
    @NotNull
    public static final FeedbackApi2 INSTANCE = new FeedbackApi2();
    public final FeedbackApi service = PodcastApi.instance.createService(FeedbackApi.class);

    @Override
    @POST("v1/feedback")
    @NotNull
    public Completable sendFeedback(@Body @NotNull FeedbackParams param) {
        return service.sendFeedback(param);
    }

    @NotNull
    public final Completable submitFeedbackText(@NotNull String content) {
        // The Completable yields no value, so subscribers see only completion or an error.
        return sendFeedback(new FeedbackParams(content));
    }
}
