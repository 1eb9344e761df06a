/*
 * Gson request body that carries a feedback text under the JSON key content.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class FeedbackParams(
    @SerializedName("content")
    val content: String
)
