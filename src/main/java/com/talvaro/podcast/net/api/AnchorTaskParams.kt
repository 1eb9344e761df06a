/*
 * Request body naming language, voice settings and an optional original title, with snake_case
 * JSON keys.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class AnchorTaskParams(
    @SerializedName("language")
    val language: String = "",
    @SerializedName("voice_settings")
    val voiceSettings: List<String>,
    @SerializedName("original_title")
    val originalTitle: String?
)
