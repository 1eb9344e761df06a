/*
 * Retrofit endpoints that load the recommendation feed as pages of FeedMusic and load the list of
 * recommendation categories.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single
import app.feed.FeedMusic
import app.model.Pageable
import retrofit2.http.GET
import retrofit2.http.Query

public interface RecommendApi {

    @GET("v1/recommend")
    public fun loadRecommendations(
        @Query("category_id") categoryId: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Single<Pageable<FeedMusic>>

    @GET("v1/category")
    public fun loadCategories(): Single<List<RecommendCategory>>
}
