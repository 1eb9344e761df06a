/*
 * Loads a task's conversation messages as RxJava Singles parsed into Chat.
 */
package com.talvaro.podcast.net.api

import app.model.Chat
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface TaskMessageApi2 {

    @GET("v1/task/{task_id}/conversation/{conversation_id}/message")
    fun getTaskMessages(
        @Path("task_id") taskId: String,
        @Path("conversation_id") conversationId: String?,
    ): Single<Chat>

    /**
     * Unlike getTaskMessages, this takes no conversation id and reads a fixed last_message path
     * under the task.
     */
    @GET("v1/task/{task_id}/conversation/last_message")
    fun getLastMessage(@Path("task_id") taskId: String): Single<Chat>
}
