/*
 * Search request body: a required query plus question and task ids that stay null unless given.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class SearchParams(
    @SerializedName("query")
    val query: String,
    @SerializedName("question_id")
    val questionId:String?=null,
    @SerializedName("task_id")
    val taskId:String?=null
)
