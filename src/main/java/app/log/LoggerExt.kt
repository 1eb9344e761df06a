package app.log

/**
 * Writes this exception to the app log at error level (same as Logger.f).
 */
fun Throwable.logException() {
    // This logs at the same level as logError; both go through Logger.
    Logger.f(this)
}
