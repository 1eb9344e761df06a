/*
 * Gson request body holding a web page address under the key html_url.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class UploadWebUrlParams(
    @SerializedName("html_url")
    val htmlUrl: String
)
