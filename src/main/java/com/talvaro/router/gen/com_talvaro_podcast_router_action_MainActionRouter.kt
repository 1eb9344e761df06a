/*
 * Hands LazyStarter a lambda yielding MainAction.INSTANCE, plus the class, and adds one
 * interceptor of its own.
 */
package com.talvaro.router.gen

import app.router.action.MainAction
import app.router.core.InterceptorProvider
import app.router.core.LazyStarter

object com_talvaro_podcast_router_action_MainActionRouter : LazyStarter({ MainAction.INSTANCE }, MainAction::class) {
    // The only entry is the export factory, paired with 1001.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(1001 to com_talvaro_podcast_router_interceptor_ExportInterceptorFactory)
}
