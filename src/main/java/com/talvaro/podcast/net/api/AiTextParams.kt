/*
 * Request body holding one query string, serialized by Gson as "query".
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class AiTextParams(
    @SerializedName("query")
    val query:String
)
