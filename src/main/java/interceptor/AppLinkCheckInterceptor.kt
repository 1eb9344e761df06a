package interceptor

import app.router.action.ActionResults
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterExtensionsKt
import app.router.core.RouterResult
import com.talvaro.podcast.activity.AppLinkActivity

/**
 * Launches that came in as app links (marked by AppLinkActivity) reach only the routes marked as
 * exported by ExportInterceptor, which runs before this one (higher priority); any other route
 * opens the main screen instead.
 */
object AppLinkCheckInterceptor : RouteInterceptor {
    private const val MAIN_PATH = "/main"

    override fun intercept(interceptorChain: InterceptorChain): RouterResult {
        val intent = interceptorChain.intent
        if (!intent.getBooleanExtra(AppLinkActivity.EXTRA_MARK, false)) {
            return interceptorChain.proceed(intent)
        }
        // The mark is removed, so the same intent is not checked again if it passes through the
        // chain once more.
        intent.removeExtra(AppLinkActivity.EXTRA_MARK)
        // Set by ExportInterceptor, which has already run for exported routes.
        if (intent.getBooleanExtra(ExportInterceptor.EXPORTED_KEY, false)) {
            return interceptorChain.proceed(intent)
        }
        RouterExtensionsKt.startPath(interceptorChain.launcherWrapper, MAIN_PATH, false, null)
        // Reported as failed, so the requested route is never opened; the main screen opens in its
        // place.
        return ActionResults.failed(intent)
    }
}
