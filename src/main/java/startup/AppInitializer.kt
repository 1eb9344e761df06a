package startup

import android.util.Log
import app.log.Logger
import timber.log.Timber

/**
 * First step of App.onCreate: sends what the app writes through Timber (trackers, database) to the
 * app's Logger, so its level and sink apply to those lines too.
 */
object AppInitializer {
    fun init() {
        if (Timber.forest().none { it is LoggerTree }) {
            Timber.plant(LoggerTree())
        }
    }

    private class LoggerTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val name = tag ?: Logger.TAG
            when {
                priority >= Log.ERROR -> Logger.errorTaggedThrowable(name, message, t)
                priority == Log.WARN -> Logger.warnTaggedThrowable(name, message, t)
                priority == Log.INFO -> Logger.infoTaggedThrowable(name, message, t)
                priority == Log.DEBUG -> Logger.debugTaggedThrowable(name, message, t)
                else -> Logger.verboseTaggedThrowable(name, message, t)
            }
        }
    }
}
