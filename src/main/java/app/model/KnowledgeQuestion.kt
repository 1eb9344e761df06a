package app.model

/**
 * One event of the knowledge/search stream; ResponseEventTypeAdapter picks the implementation
 * from [eventType].
 */
interface KnowledgeQuestion {
    /**
     * Nullable, so the stream reader has to handle an event without a type.
     */
    val eventType: String?
}
