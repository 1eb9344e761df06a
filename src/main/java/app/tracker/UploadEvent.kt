/*
 * Holds one stored event in the JSON shape used for upload, with snake_case names set by
 * SerializedName. fromEvent copies the type, name, timestamp and properties map from a database
 * Event.
 */
package app.tracker

import app.database.Event
import com.google.gson.annotations.SerializedName

data class UploadEvent(
    @SerializedName("event_type") val eventType: String,
    @SerializedName("event_name") val eventName: String,
    @SerializedName("event_timestamp") val eventTimestamp: Long,
    @SerializedName("properties") val properties: Map<String, Any?>?
) {
    companion object {
        fun fromEvent(event: Event) = UploadEvent(
            event.getEventTypeAlias(), event.getEventNameAlias(),
            event.getTimestampAlias(), event.getPropertiesMap()
        )
    }
}
