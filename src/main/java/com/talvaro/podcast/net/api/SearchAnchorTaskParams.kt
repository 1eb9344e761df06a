/*
 * Request body with a language, empty unless given, and a list of voice-setting strings.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class SearchAnchorTaskParams(
    @SerializedName("language")
    val language: String = "",
    @SerializedName("voice_settings")
    val voiceSettings: List<String>
)
