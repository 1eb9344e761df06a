/*
 * Reads and edits a task's brain entries and its title. Every call puts the task id into the URL
 * path.
 */
package com.talvaro.podcast.net.api

import app.feed.FeedMusic
import app.model.BrainResult
import app.model.Pageable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TaskBrainApi {


    /**
     * 根据taskId 获取 TaskId 对应的所有BrainInfo
     */
    @GET("v1/task/{taskId}/brain")
    fun getBrainList(
        @Path("taskId") taskId: String
    ): Single<List<BrainResult>>


    /**
     * 更新task首页标题
     */
    @PUT("v1/task/{taskId}/task_title")
    fun updateTaskTitle(
        @Path("taskId") taskId: String,
        @Body param: TaskTitleParams
    ): Single<FeedMusic>


    /**
     * Paged: page and page_size go out as query parameters. For example, page=2 and pageSize=20
     * request ?page=2&page_size=20, and the result comes back wrapped in Pageable.
     */
    @GET("v1/task/{taskId}/self_brain")
    fun getSelfBrainPage(
        @Path("taskId") taskId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Single<Pageable<BrainResult>>

    /**
     * Both path values are required. The Completable completes once the delete succeeds and
     * ignores any body.
     */
    @DELETE("v1/task/{taskId}/self_brain/{brainInfoId}")
    fun deleteSelfBrain(
        @Path("taskId") taskId: String,
        @Path("brainInfoId") brainInfoId: String
    ): Completable
}
