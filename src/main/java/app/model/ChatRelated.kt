package app.model

import Ia.c_2

/**
 * A ChatEvent carrying ItemRelated; data and event both default to null.
 */
data class ChatRelated(
    @c_2("data")
    override val data: ItemRelated? = null,
    @c_2("event")
    override val event: String? = null
) : ChatEvent
