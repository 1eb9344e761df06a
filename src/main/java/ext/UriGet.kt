package ext

import android.net.Uri

/** A query parameter of the uri (e.g. uri.get("feed_id")), or null when absent. */
operator fun Uri.get(key: String): String? = getQueryParameter(key)

/** The same as get(key): the older details screen calls it by this name. */
fun Uri.queryParam(key: String): String? = this[key]
