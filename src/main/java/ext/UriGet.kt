package ext

import android.net.Uri

/** A query parameter of the uri (e.g. uri.get("feed_id")), or null when absent. */
operator fun Uri.get(key: String): String? = getQueryParameter(key)

/** The value of a query parameter of the uri, or null when it has none. */
fun Uri.queryParam(key: String): String? = getQueryParameter(key)
