/*
 * Fetches a task's chunk index and the contents of single chunks as suspend calls.
 */
package com.talvaro.podcast.net.api

import app.markdown.MarkdownIndex
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ChunkApi {

    /**
     * Returns the parsed index and throws on a non-2xx status. getChunk below instead wraps its
     * raw body in Response, so its caller checks the status itself.
     */
    @GET("v4/task/{task_id}/chunks")
    suspend fun getTaskChunks(@Path("task_id") taskId: String): MarkdownIndex

    /**
     * 填充的是file_id,返回所具体的chun内容
     */
    @GET("v4/task/{task_id}/chunks/{file_chunk_id}")
    suspend fun getChunk(
        @Path("task_id") taskId: String,
        @Path("file_chunk_id") groupId: String
    ): Response<ResponseBody>
}
