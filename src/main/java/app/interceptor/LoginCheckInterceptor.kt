package app.interceptor

import app.account.AppCleaner
import app.router.action.ActionResults
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterExtensionsKt
import app.router.core.RouterResult

/**
 * Route check for pages that need a signed-in user, run for the routes the route table pairs it
 * with: a signed-out user gets the sign-in page (/login) instead of the page asked for. Callers
 * mark such route intents with the extra [LOGIN_KEY] = true.
 */
object LoginCheckInterceptor : RouteInterceptor {
    const val LOGIN_KEY = "need_login_check"
    const val LOGIN_PATH = "/login"

    override fun intercept(interceptorChain: InterceptorChain): RouterResult {
        val intent = interceptorChain.currentIntent()
        if (AppCleaner.isLoggedIn()) {
            return interceptorChain.proceed(intent)
        }
        RouterExtensionsKt.startPath(interceptorChain.launcherWrapper, LOGIN_PATH, false, null)
        return ActionResults.resultFor(intent)
    }
}
