/*
 * Holds one tracked event as a row of the event_data table. Its properties are kept as a raw JSON
 * string and decoded into a map only when asked. The id defaults to a fresh random UUID and the
 * timestamp to the creation time.
 */
package app.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.tracker.GsonHolder
import com.google.gson.reflect.TypeToken
import java.util.UUID
import timber.log.Timber

@Entity(tableName = "event_data")
data class Event(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val eventType: String,
    val eventName: String,
    val properties: String?,
    val flush: Boolean = false,
    var uploading: Boolean = false,
    val timestamp: Long = System.currentTimeMillis(),
) {
    // The names the Room code (EventDataDaoImpl) and the trackers read the columns by.
    fun getIdAlias(): String = id
    fun getEventTypeAlias(): String = eventType
    fun getEventNameAlias(): String = eventName
    fun getPropertiesAlias(): String? = properties
    fun isFlushAlias(): Boolean = flush
    fun isUploadingAlias(): Boolean = uploading
    fun getTimestampAlias(): Long = timestamp

    /**
     * Gives null both when no properties are stored and when the JSON fails to parse; a parse
     * failure is logged, not thrown.
     */
    fun getPropertiesMap(): Map<String, Any>? {
        return properties?.let {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            try {
                return GsonHolder.gson.fromJson(it, type)
            } catch (e: Exception) {
                // 记录日志即可
                Timber.e(e)
                return null
            }
        }
    }
}
