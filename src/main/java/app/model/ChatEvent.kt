package app.model

/**
 * One event of the chat stream; StreamEventTypeAdapter picks the implementation from [event].
 */
interface ChatEvent {
    val data: ConversationItem?
    val event: String?
}
