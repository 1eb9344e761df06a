package app.model

import Ia.c_2

/**
 * A ChatEvent whose data is an ItemMessage; both values default to null when absent.
 */
data class ChatMessage(
    @c_2("data")
    override val data: ItemMessage? = null,
    @c_2("event")
    override val event: String? = null
) : ChatEvent
