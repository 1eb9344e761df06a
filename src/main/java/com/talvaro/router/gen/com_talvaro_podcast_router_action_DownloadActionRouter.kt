/*
 * Hands out DownloadAction.INSTANCE through a LazyStarter and attaches one DownloadInterceptor
 * paired with 200.
 */
package com.talvaro.router.gen

import app.router.action.DownloadAction
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import app.router.core.LazyStarter
import interceptor.DownloadInterceptor

object com_talvaro_podcast_router_action_DownloadActionRouter: LazyStarter({ DownloadAction.INSTANCE }, DownloadAction::class) {

    // Built once, at object initialisation, so a single DownloadInterceptor instance serves every
    // call.
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(200 to InterceptorHolder(DownloadInterceptor()))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> {
        // 抽取当前的拦截器
        return interceptors
    }

}
