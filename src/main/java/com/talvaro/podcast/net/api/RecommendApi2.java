/*
 * Loads paged recommendations and the category list through a shared object whose service
 * PodcastApi.instance builds when the class is first loaded.
 */
package com.talvaro.podcast.net.api;

import com.talvaro.podcast.net.PodcastApi;
import io.reactivex.rxjava3.core.Single;

import app.feed.FeedMusic;
import java.util.List;
import app.model.Pageable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class RecommendApi2 implements RecommendApi {
    @NotNull
    public static final RecommendApi2 INSTANCE = new RecommendApi2();
    public final RecommendApi service = PodcastApi.instance.createService(RecommendApi.class);

    @Override
    @GET("v1/recommend")
    @NotNull
    public Single<Pageable<FeedMusic>> loadRecommendations(
        @Query("category_id") @Nullable String categoryId,
        @Query("page") int page,
        @Query("page_size") int pageSize
    ) {
        // categoryId may be null, and page and pageSize are forwarded unchanged; this method does
        // no checking of them.
        return service.loadRecommendations(categoryId, page, pageSize);
    }

    @Override
    @GET("v1/category")
    @NotNull
    public Single<List<RecommendCategory>> loadCategories() {
        return service.loadCategories();
    }
}
