/*
 * Hands LazyStarter a lambda yielding DetailsAction.INSTANCE, plus the class, and adds export and
 * login-check interceptors.
 */
package com.talvaro.router.gen

import app.router.core.InterceptorProvider
import app.router.core.LazyStarter
import com.talvaro.podcast.ui.details.DetailsAction

object com_talvaro_podcast_ui_details_DetailsActionRouter : LazyStarter({ DetailsAction.INSTANCE }, DetailsAction::class) {
    // The export factory with 1001 comes first, then the login check with 6.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
            listOf(1001 to com_talvaro_podcast_router_interceptor_ExportInterceptorFactory,6 to com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory)
}
