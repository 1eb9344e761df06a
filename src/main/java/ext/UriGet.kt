package ext

import android.net.Uri

/** A query parameter of the uri (e.g. uri.get("feed_id")), or null when absent. */
operator fun Uri.get(key: String): String? = getQueryParameter(key)
