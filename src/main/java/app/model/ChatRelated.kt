/*
 * Gson-mapped ChatEvent pairing an ItemRelated payload under "data" with its event name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ChatRelated(
    @SerializedName("data")
    override val data: ItemRelated? = null,
    @SerializedName("event")
    override val event: String? = null
) : ChatEvent
