package app.model

import com.google.gson.annotations.SerializedName

/**
 * Each list may be null rather than empty when absent from the JSON.
 */
data class VoiceSettings(
    @SerializedName("voice") val voice: List<Voice>?,
    @SerializedName("title") val title: String?,
    @SerializedName("user_name") val userName: List<String>?
) {
    /** The announcer's title and voices under the names the voice page reads. */
    val titleAlias: String? get() = title
    val voiceAlias: List<Voice>? get() = voice
}
