package router

import android.app.Service
import android.content.Intent
import app.router.core.LauncherWrapper
import app.router.core.RouterResult
import app.router.core.Starter
import kotlin.reflect.KClass

/**
 * Route target that is a started service: the intent is pointed at the service and started. A
 * service gives no result, so a start for a result is a plain start.
 */
open class ServiceRouter(destination: KClass<out Service>) : Starter(destination) {

    override fun actualStart(launcherWrapper: LauncherWrapper, intent: Intent): RouterResult {
        // setClass replaces any component already set, so a route URI intent reaches the service.
        intent.setClass(launcherWrapper.context, destination.java)
        launcherWrapper.startService(intent)
        // Success is reported as soon as the start call returns. What the service then does is not
        // known here.
        return RouterResult(true, intent, null, null)
    }

    /**
     * The request code is ignored.
     */
    override fun actualStartForResult(launcherWrapper: LauncherWrapper, requestCode: Int, intent: Intent): RouterResult =
        actualStart(launcherWrapper, intent)
}
