package app.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.tracker.GsonHolder
import com.google.gson.reflect.TypeToken
import java.util.UUID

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
    /**
     * Returns null both when properties is null and when the JSON cannot be parsed, so callers
     * cannot tell the two cases apart.
     */
    fun getPropertiesMap(): Map<String, Any>? {
        return properties?.let {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            try {
                return GsonHolder.gson.fromJson(it, type)
            } catch (e: Exception) {
                // 记录日志即可
                Nh.b_2.f(e)
                // A malformed properties string is logged and dropped rather than thrown, so one
                // bad row never fails the whole read.
                return null
            }
        }
    }
}
