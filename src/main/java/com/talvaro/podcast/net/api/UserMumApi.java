/*
 * Fetches an InviteResult through a service built by PodcastApi.instance, and offers
 * getUserMumData, which also hands each result to AppCleaner before passing it on.
 */
package com.talvaro.podcast.net.api;

import io.reactivex.rxjava3.core.Single;

import com.talvaro.podcast.net.PodcastApi;

import app.account.AppCleaner;

import io.reactivex.rxjava3.schedulers.Schedulers;
import app.model.InviteResult;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.GET;

public final class UserMumApi implements UserMumApi2 {
    @NotNull
    public static final UserMumApi INSTANCE = new UserMumApi();
    public final UserMumApi2 service = PodcastApi.instance.createService(UserMumApi2.class);

    @Override
    @GET("v1/user_mum")
    @NotNull
    public Single<InviteResult> getUserMum() {
        return service.getUserMum();
    }

    /**
     * If the request fails, handleInviteResult is not called and the error reaches subscribers; an
     * exception thrown inside handleInviteResult also becomes an error of the returned Single.
     */
    @NotNull
    public final Single<InviteResult> getUserMumData() {
        // The result is passed to AppCleaner.handleInviteResult on the io scheduler and then
        // returned unchanged, so subscribers see the same InviteResult.
        return getUserMum()
                .subscribeOn(Schedulers.io())
                .map(it -> {
                    AppCleaner.INSTANCE.handleInviteResult(it);
                    return it;
                });
    }
}
