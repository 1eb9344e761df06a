/*
 * Gson model of a remote config entry whose type defaults to anchor_size and whose size may be
 * null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AnchorSize(
    @SerializedName("id") override val id: String,
    @SerializedName("type") override val type: String = "anchor_size",
    @SerializedName("size") val size: Int?,
) : RemoteConfig
