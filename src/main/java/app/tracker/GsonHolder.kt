/*
 * Shares one Gson that reads Map<String, Any?> values through JsonMapDeserializer.
 */
package app.tracker

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonHolder {

    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            object : TypeToken<Map<String, Any?>>() {}.type,
            JsonMapDeserializer.INSTANCE
        )
        .create()

}
