package com.talvaro.podcast.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Parses this JSON text as [T]; null or blank text gives null, malformed JSON throws
 * JsonSyntaxException.
 */
inline fun <reified T> String?.jsonToObject(gson: Gson = Gson()): T? {
    if (isNullOrBlank()) return null
    // The anonymous TypeToken keeps T's type arguments, e.g. List<Foo>, at run time.
    return gson.fromJson<T>(this, object : TypeToken<T>() {}.type)
}
