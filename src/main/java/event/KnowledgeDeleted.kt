package event

/** A knowledge card was deleted on its details screen; [position] is its place in the card list. */
data class KnowledgeDeleted(val position: Int)
