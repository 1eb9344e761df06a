package events

/** Asks the details screen to drop the knowledge card at [position] of its list. */
data class RemoveKnowledgeEvent(val action: String?, val position: Int)
