package app.files

import android.net.Uri

/** Kotlin form of [UriParams.getParam]: this uri's query parameter [key], or null. */
fun Uri.getParam(key: String): String? = UriParams.getParam(this, key)
