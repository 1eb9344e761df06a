/*
 * Gson response model for an upload reply: the ids, type, file name and URL, status and
 * timestamps, plus a nested FeedMusic read from task_info.
 */
package com.talvaro.podcast.net.api

import app.feed.FeedMusic
import com.google.gson.annotations.SerializedName

data class UploadResult(
    @SerializedName("file_id")
    val fileId: String? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("doc_id")
    val docId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("file_name")
    val fileName: String? = null,
    @SerializedName("file_url")
    val fileUrl: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("update_time")
    val updateTime: String? = null,
    @SerializedName("task_info")
    val taskInfo: FeedMusic?,
)
