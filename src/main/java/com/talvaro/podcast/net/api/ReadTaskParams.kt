/*
 * Request body for starting a read task, where original_title may be null.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class ReadTaskParams(
    @SerializedName("original_title")
    val originalTitle: String?,
)
