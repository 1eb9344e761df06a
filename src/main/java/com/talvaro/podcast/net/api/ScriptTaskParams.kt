/*
 * Request body for a user-script task. Because style_id has a default, callers may pass only the
 * voice settings and the title.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class ScriptTaskParams(
    @SerializedName("style_id")
    val styleId: String="",
    @SerializedName("voice_settings")
    val voiceSettings: List<String>,
    @SerializedName("original_title")
    val originalTitle: String?
)
