package app.model

import com.google.gson.annotations.SerializedName

/**
 * A remote config for the "DynamicConfig" field.
 *
 * This implementation implements [RemoteConfig].
 *
 * @property id the id of the config.
 * @property type the type of the config, "dynamic_config" by default.
 * @property enableYoutube true if YouTube is enabled.
 */
data class RemoteDynamicConfig(
    @SerializedName("id")
    override val id: String,
    @SerializedName("type")
    override val type: String = "dynamic_config",

    @SerializedName("enable_youtube")
    val enableYoutube: Boolean? = null,
) : RemoteConfig
