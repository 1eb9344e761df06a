package app.model

import Ia.c_2

/**
 * A ChatEvent carrying ItemReference; data and event both default to null.
 */
data class ChatReference(
    @c_2("data")
    override val data: ItemReference? = null,
    @c_2("event")
    override val event: String? = null
) : ChatEvent
