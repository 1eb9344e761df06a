package com.talvaro.podcast.net.api;

import com.talvaro.podcast.net.PodcastApi;

import cleaner.AppCleaner;
import app.model.InviteResult;
import org.jetbrains.annotations.NotNull;
import retrofit2.http.GET;

/**
 * Singleton facade; getUserMumData adds a side step on top of the raw call.
 */
public final class UserMumApi implements UserMumApi2 {
    @NotNull
    public static final UserMumApi INSTANCE = new UserMumApi();
    public final UserMumApi2 service = PodcastApi.instance.createService(UserMumApi2.class);

    @Override
    @GET("v1/user_mum")
    @NotNull
    public Pc.K_2<InviteResult> getUserMum() {
        return service.getUserMum();
    }

    @NotNull
    public final Pc.K_2<InviteResult> getUserMumData() {
        // The result is passed to AppCleaner.update on the scheduler from td.b_2.d() and then
        // returned unchanged, so subscribers see the same InviteResult.
        return getUserMum()
                .d1(td.b_2.d())
                .t0(it -> {
                    AppCleaner.INSTANCE.update(it);
                    return it;
                });
    }
}
