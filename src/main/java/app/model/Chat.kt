package app.model

import Ia.c_2

/**
 * The messages list is non-nullable, unlike the id and name, which may be null.
 */
data class Chat(
    @c_2("conversation_id")
    val conversationId: String?,
    @c_2("name")
    val name: String?,
    @c_2("messages")
    val messages: List<Message2>
)
