package app.event

/** A podcast was renamed; [target] is the tag of the page that opened its details. */
data class UpdateTitleEvent(val target: String?, val title: String)
