package app.koin

/**
 * Opens an app route or link given as a URI string (for instance the actionUri of a push
 * message). Looked up in Koin; the router part of the app provides it.
 */
interface ActionRouter {
    /**
     * The string is passed as it was received. Any parsing happens in the implementation.
     */
    fun openUri(uri: String)
}
