package app.model

/**
 * Payload of a chat event: the ids of the conversation and the message it belongs to.
 */
interface ConversationItem {
    /**
     * Both ids are nullable, so readers must handle an event without them.
     */
    val conversationId: String?
    val messageId: String?
}
