/*
 * Request body holding a required token, serialized under the key token.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class OneKeyLoginParams(
    @SerializedName("token")
    val token: String,
)
