/*
 * Request body holding a title and a voice type, serialized under the @SerializedName keys.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class VoiceSettingParams(
    @SerializedName("title")
    val title: String?,
    @SerializedName("voice_type")
    val voiceType: String?,
) {
    companion object Factory {
        /**
         * The map key becomes title and the value becomes voiceType; for example, "a" to "b"
         * yields title a and voiceType b.
         */
        fun fromEntry(entry: MutableMap.MutableEntry<String, String>): VoiceSettingParams {
            return VoiceSettingParams(entry.key, entry.value)
        }
    }
}
