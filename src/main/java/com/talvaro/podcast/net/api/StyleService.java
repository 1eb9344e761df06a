/*
 * Forwards the style list request to a Retrofit StyleApi proxy and returns a Single that sends the
 * GET only when subscribed.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Single;
import app.model.GenerateStyleResult;
import com.talvaro.podcast.net.PodcastApi;
import java.util.List;
import retrofit2.http.GET;

/**
 * 风格服务
 */
public final class StyleService implements StyleApi {

    @NotNull
    public static final StyleService INSTANCE = new StyleService();

    /**
     * Default-timeout proxy, created once along with INSTANCE.
     */
    public final StyleApi api = PodcastApi.INSTANCE.createService(StyleApi.class);

    @Override
    @GET("v1/style")
    @NotNull
    public Single<List<GenerateStyleResult>> getStyles() {
        return this.api.getStyles();
    }
}
