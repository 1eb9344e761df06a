/*
 * Registers WebActivity with ActivityRouter, drawing its single interceptor from WebActivity's
 * companion.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import com.talvaro.podcast.web.WebActivity

object com_talvaro_podcast_web_WebActivityRouter : ActivityRouter(WebActivity::class) {
    /**
     * InterceptorHolder wraps the companion as the provider, paired with 0.
     */
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(0 to InterceptorHolder(WebActivity.Companion))
}
