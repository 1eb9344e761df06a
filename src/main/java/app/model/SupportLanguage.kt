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
    /** The language's id, shown name and voice settings under the names the voice page reads. */
    val code: String? get() = idValue
    val label: String? get() = nameValue
    val voiceSettings: List<VoiceSettings>? get() = voiceSettingsValue

    override fun toString(): String {
        return "SupportLanguage(id=$idValue, name=$nameValue, voiceSettings=$voiceSettingsValue)"
    }
}
