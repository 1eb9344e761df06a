/*
 * Retrofit endpoints for the podcast task lifecycle: creating several kinds of task, listing and
 * fetching them, editing, resetting, publishing, synthesizing audio and deleting. Every call
 * except delete emits the affected task as FeedMusic, or a page of them, so callers can refresh
 * from the response. Paths mix the v1, v3 and v4 routes with one root-relative /v5 route.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import app.feed.FeedMusic
import app.model.Pageable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TaskApi {

    /**
     * 发起新的播客任务
     */
    @POST("v1/task")
    fun createTask(@Body params: TaskParams): Single<FeedMusic>

    /**
     * Only an optional original title is sent, and the response is the created task.
     */
    @POST("v4/task/read_task")
    fun readTask(@Body params: ReadTaskParams): Single<FeedMusic>

    /**
     * The leading slash resolves against the host root rather than the base URL path.
     */
    @POST("/v5/task/user_script_task")
    fun createUserScriptTask(@Body params: ScriptTaskParams): Single<FeedMusic>

    @POST("v3/task/from_read_task")
    fun createTaskFromReadTask(@Body params: FromReadTaskParams): Single<FeedMusic>

    /**
     * Resetting uses PUT on the v1 task path with no body, while editing uses PUT on the v3 path
     * with UpdateContentParams.
     */
    @PUT("v1/task/{taskId}")
    fun resetTask(@Path("taskId") taskId: String): Single<FeedMusic>

    @POST("v3/task/anchor_task")
    fun createAnchorTask(@Body params: AnchorTaskParams): Single<FeedMusic>

    /**
     * 查询我的歌单列表
     */
    @GET("v1/task")
    fun getTasks(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Single<Pageable<FeedMusic>>

    /**
     * 查询歌曲详情
     */
    @GET("v1/task/{taskId}")
    fun getTask(@Path("taskId") taskId: String): Single<FeedMusic>

    /**
     * 删除指定播客任务
     */
    @DELETE("v1/task/{taskId}")
    fun deleteTask(@Path("taskId") taskId: String): Completable

    /**
     * The task is chosen by the path id, and the new content travels in the body.
     */
    @PUT("v3/task/{taskId}")
    fun updateTask(
        @Path("taskId") taskId: String,
        @Body params: UpdateContentParams,
    ): Single<FeedMusic>

    /**
     * No body is sent, so the path id alone selects the task to publish.
     */
    @PUT("v3/task/{taskId}/publish")
    fun publishTask(@Path("taskId") taskId: String): Single<FeedMusic>

    /**
     * 音频合成
     */
    @PUT("v3/task/{taskId}/tts")
    fun updateTtsTask(
        @Path("taskId") taskId: String,
        @Body params: ComposeAudioParams,
    ): Single<FeedMusic>
}
