package app.model

/**
 * One event of the chat stream; StreamEventTypeAdapter picks the implementation from [event].
 */
interface ChatEvent {
    val data: ConversationItem?
    val event: String?

    /** The event's name and item under the names the chat stream reader uses. */
    val content: String? get() = event
    /**
     * content and eventName both return event, and item returns data. Nothing is stored twice.
     */
    val item: ConversationItem? get() = data
    val eventName: String? get() = event
}
