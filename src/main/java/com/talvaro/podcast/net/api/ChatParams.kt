package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

/**
 * Chat request body; conversationId and fileChunkId may be null, and taskId defaults to null.
 */
data class ChatParams(
    @SerializedName("query")
    val query: String,
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("file_chunk_id")
    val fileChunkId: String?,
    @SerializedName("task_id")
    val taskId: String? = null
)
