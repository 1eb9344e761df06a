package app.model

import com.google.gson.annotations.SerializedName

/**
 * The messages list is non-nullable, unlike the id and name, which may be null.
 */
data class Chat(
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("messages")
    val messages: List<Message>
) {
    val messagesList: List<Message> get() = messages

    /** The conversation to go on with; null when the server sent none (or an empty id). */
    fun getConversationIdOrNull(): String? = conversationId?.takeIf { it.isNotEmpty() }
}
