/*
 * Registers VoiceCloneConfirmActivity with ActivityRouter by class and supplies one interceptor
 * taken from the activity's own companion.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import com.talvaro.podcast.ui.clone.confirm.VoiceCloneConfirmActivity

object com_talvaro_podcast_ui_clone_confirm_VoiceCloneConfirmActivityRouter : ActivityRouter(VoiceCloneConfirmActivity::class) {
    /**
     * InterceptorHolder wraps the companion as the provider, paired with 0.
     */
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
            listOf(0 to InterceptorHolder(VoiceCloneConfirmActivity.Companion))
}
