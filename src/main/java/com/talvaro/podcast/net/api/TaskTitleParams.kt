/*
 * Gson request body carrying a single non-null title.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class TaskTitleParams(
    @SerializedName("title")
    val title: String
)
