/*
 * Gson request body holding a single task identifier under the key task_id.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class FromReadTaskParams(
    @SerializedName("task_id")
    val taskId: String,
)
