/*
 * Declares Retrofit upload endpoints that send a local file, a web page URL, a YouTube URL or
 * plain text to the server, each answering with an UploadResult. File uploads go as multipart
 * parts, while URL and text uploads send a typed body. All but one call tie the upload to a task
 * through the task_id query parameter. The v1 and v4 paths offer the same four source kinds side
 * by side, so a caller picks one version and uses its matching method for each kind.
 */
package com.talvaro.podcast.net.api

import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface FileApi {

    @Multipart
    @POST("v1/file/from_file")
    fun uploadFileV1(
        @Query("task_id") taskId: String,
        @Part file: MultipartBody.Part,
    ): Single<UploadResult>

    /**
     * Unlike every other upload here, this one takes no task_id and returns a list of results for
     * the single part sent.
     */
    @Multipart
    @POST("v1/file")
    fun uploadFileList(@Part file: MultipartBody.Part): Single<List<UploadResult>>

    /**
     * HTML and YouTube uploads share the UploadWebUrlParams body type in both v1 and v4.
     */
    @POST("v1/file/from_html")
    fun uploadHtmlV1(
        @Query("task_id") taskId: String,
        @Body body: UploadWebUrlParams,
    ): Single<UploadResult>

    @POST("v1/file/from_text")
    fun uploadTextV1(
        @Query("task_id") taskId: String,
        @Body body: UploadTextParams,
    ): Single<UploadResult>

    @POST("v1/file/from_youtube")
    fun uploadYoutubeV1(
        @Query("task_id") taskId: String,
        @Body body: UploadWebUrlParams,
    ): Single<UploadResult>

    @Multipart
    @POST("v4/file/from_file")
    fun uploadFileV4(
        @Query("task_id") taskId: String,
        @Part file: MultipartBody.Part,
    ): Single<UploadResult>

    @POST("v4/file/from_html")
    fun uploadHtmlV4(
        @Query("task_id") taskId: String,
        @Body body: UploadWebUrlParams,
    ): Single<UploadResult>

    @POST("v4/file/from_youtube")
    fun uploadYoutubeV4(
        @Query("task_id") taskId: String,
        @Body body: UploadWebUrlParams,
    ): Single<UploadResult>

    @POST("v4/file/from_text")
    fun uploadTextV4(
        @Query("task_id") taskId: String,
        @Body body: UploadTextParams,
    ): Single<UploadResult>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the paths
     * without one are appended to the base URL's path.
     */
    @Multipart
    @POST("/v5/file/from_user_script_file")
    fun uploadUserScriptFile(
        @Query("task_id") taskId: String,
        @Part file: MultipartBody.Part,
    ): Single<UploadResult>
}
