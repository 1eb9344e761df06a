package app.koin

/**
 * Opens a web address inside the app (for instance the user agreement). Looked up in Koin; the
 * router part of the app provides it.
 */
interface UrlLauncher {
    /**
     * The address is given as a plain string, not a Uri.
     */
    fun openUrl(url: String)
}
