/*
 * Gson-mapped request body for the report call, where only id is required and type and content
 * default to null.
 */
package com.talvaro.podcast.net

import com.google.gson.annotations.SerializedName

data class ReportParams(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("content")
    val content: String? = null,
)
