/*
 * Registers LearnModeActivity with ActivityRouter and takes its only interceptor from the
 * activity's companion.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import com.talvaro.podcast.ui.details.LearnModeActivity

object com_talvaro_podcast_ui_details_LearnModeActivityRouter : ActivityRouter(LearnModeActivity::class) {
    /**
     * InterceptorHolder adapts the companion into a provider, paired with 0.
     */
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
            listOf(0 to InterceptorHolder(LearnModeActivity.Companion))
}
