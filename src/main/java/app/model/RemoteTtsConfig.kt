/*
 * Holds one TTS config entry parsed from JSON and exposes its id and type through RemoteConfig.
 * When built in Kotlin without a type, the type is "tts".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RemoteTtsConfig(
    @SerializedName("id")
    val idValue: String,
    @SerializedName("type")
    val typeValue: String = "tts",

    @SerializedName("data")
    val dataOrNull: String?,
    @SerializedName("aes_info")
    val aesInfoOrNull: String?
) : RemoteConfig {
    override val id: String
        get() = idValue

    override val type: String
        get() = typeValue

    override fun toString(): String {
        return "RemoteTtsConfig(id=$idValue, type=$typeValue, data=$dataOrNull, aesInfo=$aesInfoOrNull)"
    }
}
