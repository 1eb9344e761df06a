/*
 * Search request body: query text, thought, search and retry flags, and question and question-info
 * ids that default to null.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class SearchV3Params(
    @SerializedName("query")
    val query: String,
    @SerializedName("thought")
    val thought:Boolean,
    @SerializedName("search")
    val search:Boolean,
    @SerializedName("retry")
    val retry:Boolean,
    @SerializedName("question_id")
    val questionId:String?=null,
    @SerializedName("question_info_id")
    val questionInfoId:String?=null,
)
