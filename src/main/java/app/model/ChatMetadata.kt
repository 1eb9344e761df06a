/*
 * Gson-mapped ChatEvent pairing an ItemMetadata payload under "data" with its event name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ChatMetadata(
    @SerializedName("data")
    override val data: ItemMetadata? = null,
    @SerializedName("event")
    override val event: String? = null
) : ChatEvent
