package interceptor

import app.account.AppCleaner
import app.router.action.ActionResults
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterExtensionsKt
import app.router.core.RouterResult
import login.LoginIntents

/**
 * Routes that need an account: signed in, the launch goes on; signed out, the sign-in screen
 * (/login) opens instead, with the asked route as its redirect, and this launch stops. Home marks
 * the route intents it sends to such routes with [LOGIN_KEY] = true (app.interceptor names this
 * same object).
 */
object LoginCheckInterceptor : RouteInterceptor {
    const val LOGIN_KEY = "need_login_check"

    /**
     * Only the signed-in state is checked; the extra named by LOGIN_KEY is not read here.
     */
    override fun intercept(interceptorChain: InterceptorChain): RouterResult {
        val intent = interceptorChain.intent
        if (AppCleaner.isLoggedIn()) {
            return interceptorChain.proceed(intent)
        }
        val redirect = intent.data?.let { uri -> uri.encodedPath + (uri.encodedQuery?.let { "?$it" } ?: "") }
        RouterExtensionsKt.startRouter(interceptorChain.launcherWrapper, LoginIntents.createLoginIntent(redirect), false, null)
        // Reported as failed so the chain stops here and the asked route does not open behind the
        // sign-in screen.
        return ActionResults.failed(intent)
    }
}
