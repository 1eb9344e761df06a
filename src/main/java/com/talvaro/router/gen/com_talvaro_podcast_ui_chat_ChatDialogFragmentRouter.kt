/*
 * Registers ChatDialogFragment with FragmentRouter by class, with a lambda that builds a new
 * fragment, and attaches dialog and login-check interceptors.
 */
package com.talvaro.router.gen

import app.chat.ChatDialogFragment
import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider

object com_talvaro_podcast_ui_chat_ChatDialogFragmentRouter : FragmentRouter(ChatDialogFragment::class,
    { ChatDialogFragment() }) {
    // The dialog factory (14) comes before the login check (6) in list order.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory, 6 to com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory)
}
