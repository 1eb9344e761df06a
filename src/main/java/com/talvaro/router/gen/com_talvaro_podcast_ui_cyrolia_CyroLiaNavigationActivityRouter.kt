package com.talvaro.router.gen

import app.router.core.ActivityRouter
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity

object com_talvaro_podcast_ui_cyrolia_CyroLiaNavigationActivityRouter : ActivityRouter(
    CyroLiaNavigationActivity::class
) {
    /**
     * The login check (6) comes before the holder (0) in list order, and the holder wraps
     * CyroLiaNavigationActivity's companion.
     */
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
            listOf(6 to com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory, 0 to InterceptorHolder(
                CyroLiaNavigationActivity.Companion))
}
