package startup

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.channel.ChannelHelper
import app.config2.HintPolicy
import app.config2.PageRoutes
import app.koin.application
import app.log.Logger
import app.um.UMWrapper
import timber.log.Timber

/**
 * First step of App.onCreate: sends what the app writes through Timber (trackers, database) to the
 * app's Logger, so its level and sink apply to those lines too.
 */
object AppInitializer {
    fun init() {
        // Repeated init plants no second LoggerTree, which would log every line twice.
        if (Timber.forest().none { it is LoggerTree }) {
            Timber.plant(LoggerTree())
        }
    }

    /**
     * Full start of the Umeng SDKs (analytics, one-key login, share, push) once the user has
     * agreed to the privacy policy; until then only App.onCreate's pre-init ran. Runs once.
     */
    @JvmStatic
    fun tryToInit() {
        // Does nothing until privacy is agreed, or once the SDKs are up, so repeated calls are
        // harmless.
        if (!HintPolicy.isPrivacyAgreed() || UMWrapper.INSTANCE.isInitialized()) return
        val context = application
        UMWrapper.INSTANCE.init(
            context, ChannelHelper.getChannelOrDefault(), PageRoutes.privacyPolicyUrl(), PageRoutes.userAgreementUrl(),
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }

    private class LoggerTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Untagged lines use Logger's own tag.
            val name = tag ?: Logger.TAG
            when {
                // ERROR and ASSERT both go to error. VERBOSE and anything unknown go to verbose.
                priority >= Log.ERROR -> Logger.errorTaggedThrowable(name, message, t)
                priority == Log.WARN -> Logger.warnTaggedThrowable(name, message, t)
                priority == Log.INFO -> Logger.infoTaggedThrowable(name, message, t)
                priority == Log.DEBUG -> Logger.debugTaggedThrowable(name, message, t)
                else -> Logger.verboseTaggedThrowable(name, message, t)
            }
        }
    }
}
