package app.model

import com.google.gson.annotations.SerializedName

/**
 * One language with its voice settings; the list itself may be null, not just empty.
 */
data class SupportLanguage(
    @SerializedName("id")
    val idValue: String?,
    @SerializedName("name")
    val nameValue: String?,
    @SerializedName("voice_settings")
    val voiceSettingsValue: List<VoiceSettings>?
) {
    override fun toString(): String {
        return "SupportLanguage(id=$idValue, name=$nameValue, voiceSettings=$voiceSettingsValue)"
    }
}
