/*
 * Search-task request body combining a style, language, structured voice settings, a numeric
 * length type and an optional task type.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class SearchTaskParams (
    @SerializedName("style_id")
    val styleId: String,
    @SerializedName("language")
    val language: String = "",
    @SerializedName("voice_settings")
    val voiceSettings: List<VoiceSettingParams>,
    @SerializedName("long_type")
    val longType: Int,
    @SerializedName("task_type")
    val taskType: String?
)
