/*
 * Gson-mapped ChatEvent pairing an ItemReference payload under "data" with its event name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ChatReference(
    @SerializedName("data")
    override val data: ItemReference? = null,
    @SerializedName("event")
    override val event: String? = null
) : ChatEvent
