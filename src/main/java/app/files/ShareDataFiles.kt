package app.files

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.koin.application

/** Share data the user copies: it is put on the clipboard, where other apps can paste it. */
object ShareDataFiles {
    /** Puts [text] on the clipboard under [label]. */
    fun save(label: String, text: String) {
        // The application context is used, so this works without an activity.
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The new clip replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
