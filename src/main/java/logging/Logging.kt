package logging

import app.log.Logger as AppLog

/**
 * Tagged loggers for the speech engines (app.speech); messages go through app.log.Logger.
 */
object Logging {

    class Logger(val tag: String) {
        fun debug(msg: String) = AppLog.debugTagged(tag, msg)
        fun info(msg: String) = AppLog.infoTagged(tag, msg)
        fun warn(msg: String) = AppLog.warnTagged(tag, msg)
        fun error(msg: String) = AppLog.errorTagged(tag, msg)
    }

    /**
     * Each call makes a new Logger; it holds only the tag.
     */
    fun tag(tag: String): Logger = Logger(tag)
}
