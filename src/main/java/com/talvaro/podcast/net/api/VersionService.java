/*
 * Forwards the app version check to a Retrofit VersionApi proxy. The returned Single sends the GET
 * only when subscribed and emits a CheckVersionResult.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Single;
import com.talvaro.podcast.net.PodcastApi;
import retrofit2.http.GET;

public final class VersionService implements VersionApi {

    @NotNull
    public static final VersionService INSTANCE = new VersionService();

    public final VersionApi api = PodcastApi.INSTANCE.createService(VersionApi.class);

    @Override
    @GET("v1/common/version/check_version")
    @NotNull
    public Single<CheckVersionResult> checkVersion() {
        return this.api.checkVersion();
    }
}
