/*
 * Forwards the remote-config and operations-activity requests to a Retrofit ConfigApi proxy. Each
 * call returns a cold RxJava Single, so nothing is sent until it is subscribed.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Single;
import app.model.HomeBanner;
import app.model.RemoteConfig;
import com.talvaro.podcast.net.PodcastApi;
import java.util.List;
import retrofit2.http.GET;

/**
 * 配置服务
 */
public final class ConfigService implements ConfigApi {

    @NotNull
    public static final ConfigService INSTANCE = new ConfigService();

    /**
     * Uses the default-timeout factory, not the short or long one used by chat and file uploads.
     */
    public final ConfigApi api = PodcastApi.INSTANCE.createService(ConfigApi.class);

    @Override
    @GET("v1/common/config")
    @NotNull
    public Single<List<RemoteConfig>> getCommonConfig() {
        return this.api.getCommonConfig();
    }

    /**
     * 运营活动
     */
    @Override
    @GET("v2/operations_activity")
    @NotNull
    public Single<List<HomeBanner>> getOperationsActivities() {
        return this.api.getOperationsActivities();
    }
}
