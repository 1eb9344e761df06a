/*
 * Singleton that satisfies ChunkApi by forwarding each call to a Retrofit-created ChunkApi. It
 * also adds a helper that turns a task's chunk index into ParagraphGroup objects.
 * getParagraphGroupIndex fetches the index through getTaskChunks and then maps each group in
 * order.
 */
package com.talvaro.podcast.net.api

import app.markdown.MarkdownIndex
import app.markdown.ParagraphGroup
import com.talvaro.podcast.net.PodcastApi
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

object MarkdownReaderService : ChunkApi {
    /**
     * Built the first time the object is touched, so PodcastApi.instance must be usable by then.
     */
    private val api = PodcastApi.instance.createService(ChunkApi::class.java)

    val instance: MarkdownReaderService get() = this

    @GET(value = "v4/task/{task_id}/chunks")
    override suspend fun getTaskChunks(@Path("task_id") taskId: String): MarkdownIndex {
        return api.getTaskChunks(taskId)
    }

    @GET(value = "v4/task/{task_id}/chunks/{file_chunk_id}")
    override suspend fun getChunk(
        @Path("task_id") taskId: String,
        @Path("file_chunk_id") fileChunkId: String
    ): Response<ResponseBody> {
        return api.getChunk(taskId, fileChunkId)
    }

    suspend fun getParagraphGroupIndex(taskId: String): List<ParagraphGroup> {
        val index = getTaskChunks(taskId)
        // Missing ids become an empty string and missing offsets become 0. Every group gets the
        // index-wide totalLength and false. For example, a null totalStartIndex yields a group
        // starting at 0.
        return index.groups.map {
            ParagraphGroup(
                it.fileChunkId ?: "",
                it.sort,
                taskId,
                it.totalStartIndex ?: 0,
                it.totalEndIndex ?: 0,
                index.totalLength, false
            )
        }
    }
}
