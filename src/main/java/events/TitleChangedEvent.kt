package events

/** A podcast was renamed on the details screen opened with [tag]; [title] is the new title. */
data class TitleChangedEvent(val tag: String, val title: String)
