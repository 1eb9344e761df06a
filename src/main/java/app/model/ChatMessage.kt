/*
 * Gson-mapped ChatEvent carrying an ItemMessage payload under "data" plus its event name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("data")
    override val data: ItemMessage? = null,
    @SerializedName("event")
    override val event: String? = null
) : ChatEvent
