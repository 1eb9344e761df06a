/*
 * Routes to ImportFileHandler through FragmentRouter, giving its class and a lambda that
 * constructs a fresh instance, with dialog and login-check interceptors.
 */
package com.talvaro.router.gen

import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider
import cyrolia.dialog.ImportFileHandler

object com_talvaro_podcast_ui_cyrolia_dialog_NormalStyleListDialogRouter : FragmentRouter(
    ImportFileHandler::class,
    { ImportFileHandler() }) {
    // The dialog factory (14) precedes the login check (6).
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory, 6 to com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory)
}
