/*
 * Fetches the voice list for a language. fetchVoicesAndCache also stores each successful result in
 * ReaderManager under that language.
 */
package com.talvaro.podcast.net.api;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Intrinsics;
import app.config2.PageRoutes;
import app.config2.ReaderManager;
import app.model.Voice;
import com.talvaro.podcast.net.PodcastApi;
import java.util.List;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 声音服务
 */
public final class VoiceService implements VoiceApi {

    @NotNull
    public static final VoiceService INSTANCE = new VoiceService();

    public final VoiceApi api = PodcastApi.INSTANCE.createService(VoiceApi.class);

    @Override
    @GET("/v3/voice")
    @NotNull
    public Single<List<Voice>> getVoices(@Query("language") @NotNull String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        return this.api.getVoices(language);
    }

    @NotNull
    public final Single<List<Voice>> fetchVoicesAndCache() {
        // The language is fixed when the Single is built: "zh-cn" when isZh is true, "en"
        // otherwise.
        String language = PageRoutes.INSTANCE.isZh() ? "zh-cn" : "en";
        // doOnSuccess stores the list before subscribers receive it. On an error the cache is not
        // touched.
        Single<List<Voice>> doOnSuccess = getVoices(language).doOnSuccess(list -> {
        	Intrinsics.checkNotNullParameter(language, "$language");
        	ReaderManager readerManager = ReaderManager.INSTANCE;
        	Intrinsics.checkNotNull(list);
        	readerManager.updateVoiceList(language, list);
        });
        Intrinsics.checkNotNullExpressionValue(doOnSuccess, "doOnSuccess(...)");
        return doOnSuccess;
    }
}
