package interceptor

import android.app.Activity
import android.content.Intent
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterResult

/**
 * Runs for every route: a screen started from outside a screen (a service, a receiver, the
 * application) needs a task of its own.
 */
object CommonInterceptor : RouteInterceptor {
    override fun intercept(interceptorChain: InterceptorChain): RouterResult {
        val intent = interceptorChain.intent
        // Starting an activity from an application, service or receiver context without NEW_TASK
        // throws AndroidRuntimeException.
        if (interceptorChain.launcherWrapper.context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return interceptorChain.proceed(intent)
    }
}
