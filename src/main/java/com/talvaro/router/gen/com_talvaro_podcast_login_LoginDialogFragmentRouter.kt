/*
 * Routes to LoginDialogFragment through a FragmentRouter whose lambda builds a new fragment each
 * time it runs, and attaches the shared dialog interceptor holder with the Int 14.
 */
package com.talvaro.router.gen

import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider
import login.LoginDialogFragment

object com_talvaro_podcast_login_LoginDialogFragmentRouter : FragmentRouter(LoginDialogFragment::class, { LoginDialogFragment() }) {

    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory)

    // Returns the same list on every call, built once at object initialisation.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> {
        // 抽取当前的拦截器
        return interceptors
    }

}
