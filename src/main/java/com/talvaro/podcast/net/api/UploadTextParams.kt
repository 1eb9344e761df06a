/*
 * Gson request body holding plain text under the key text.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class UploadTextParams(
    @SerializedName("text")
    val text: String,
)
