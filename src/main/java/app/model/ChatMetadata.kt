package app.model

import Ia.c_2

/**
 * A ChatEvent carrying ItemMetadata; data and event both default to null.
 */
data class ChatMetadata(
    @c_2("data")
    override val data: ItemMetadata? = null,
    @c_2("event")
    override val event: String? = null
) : ChatEvent
