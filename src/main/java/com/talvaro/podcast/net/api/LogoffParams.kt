/*
 * Request body that carries a nullable code under the JSON key code.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class LogoffParams(
    @SerializedName("code")
    val code: String?,
)
