/*
 * Retrofit endpoints that start a task for the search question whose id goes into the path. There
 * are three kinds: plain (v1), anchor (v3) and read (v4). Each kind takes its own params type and
 * emits the created item as FeedMusic.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single
import app.feed.FeedMusic
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SearchTaskApi {

    @POST("v1/search/{question_id}/task")
    fun startTask(
        @Path("question_id") questionId: String,
        @Body param: SearchTaskParams
    ): Single<FeedMusic>

    @POST("v3/search/{question_id}/anchor_task")
    fun startAnchorTask(
        @Path("question_id") questionId: String,
        @Body param: SearchAnchorTaskParams
    ): Single<FeedMusic>

    @POST("v4/search/{question_id}/read_task")
    fun startReadTask(
        @Path("question_id") questionId: String,
        @Body param: SearchReadTaskParams
    ): Single<FeedMusic>
}
