package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

/**
 * Chat request body; conversationId may be null, and fileChunkId defaults to null.
 */
internal data class ChatParams(
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("query")
    val query: String,
    @SerializedName("file_chunk_id")
    val fileChunkId: String? = null
)
