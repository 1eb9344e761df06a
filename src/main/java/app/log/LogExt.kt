package app.log

/** Logs this throwable at error level. */
fun Throwable.logError() = Logger.error(this)
