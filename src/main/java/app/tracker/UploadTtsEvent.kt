/*
 * Holds text, task id and voice type under snake_case JSON names.
 */
package app.tracker

import com.google.gson.annotations.SerializedName

data class UploadTtsEvent(
    @SerializedName("text") val text: String,
    @SerializedName("task_id") val taskId: String,
    @SerializedName("voice_type") val voiceType: String
)
