package interceptor

import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterResult

/**
 * Marks a route as open to app links: the routes that carry it may be reached from outside the
 * app (AppLinkCheckInterceptor lets such launches through).
 */
object ExportInterceptor : RouteInterceptor {
    const val EXPORTED_KEY = "router_exported"

    /**
     * The extra is put on the intent before it is passed on, so every later interceptor and the
     * target see it.
     */
    override fun intercept(interceptorChain: InterceptorChain): RouterResult =
        interceptorChain.proceed(interceptorChain.intent.putExtra(EXPORTED_KEY, true))
}
