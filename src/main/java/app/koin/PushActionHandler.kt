package app.koin

import android.net.Uri

/**
 * What push messages ask the app to do: open a URI, or show a local notification that opens
 * [uri] when tapped. Looked up in Koin; the notification part of the app provides it.
 */
interface PushActionHandler {
    fun openUri(uri: String)

    /**
     * Here uri is an android.net.Uri, while openUri takes a string.
     */
    fun showNotification(id: Int, title: String, content: String, uri: Uri, iconUrl: String, combined: Boolean)
}
