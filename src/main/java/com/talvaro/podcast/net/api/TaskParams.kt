/*
 * Gson request body for a task, built from file ids, voice settings and related options; taskType
 * stays null unless set, for example to one of the companion constants.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

/**
 * fileIds is the only var, so it can be reassigned after construction; styleId and language
 * default to empty strings.
 */
data class TaskParams(
    @SerializedName("file_ids")
    var fileIds: List<String>? = null,
    @SerializedName("style_id")
    val styleId: String = "",
    @SerializedName("language")
    val language: String = "",
    @SerializedName("voice_settings")
    val voiceSettings: List<VoiceSettingParams>,
    @SerializedName("long_type")
    val longType: Int,
    @SerializedName("original_title")
    val originalTitle: String?,
    @SerializedName("task_type")
    val taskType: String? = null
) {

    /**
     * String values for the task_type field.
     */
    companion object {
        const val THROUGH_TYPE = "through"
        const val EDIT_SCRIPT_TYPE = "edit_script"
    }
}
