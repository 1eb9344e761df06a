/*
 * Routes to NavigateResultHandler through FragmentRouter with its class and a lambda that builds a
 * new instance each time it runs.
 */
package com.talvaro.router.gen

import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider
import cyrolia.dialog.NavigateResultHandler

object com_talvaro_podcast_ui_cyrolia_dialog_TemplateStyleListDialogRouter : FragmentRouter(
    NavigateResultHandler::class,
    { NavigateResultHandler() }) {
    // Same pairing as the other dialog routes: dialog factory with 14, login check with 6.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory, 6 to com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory)
}
