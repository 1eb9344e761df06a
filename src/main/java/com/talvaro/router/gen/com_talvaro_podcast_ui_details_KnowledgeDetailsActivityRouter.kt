package com.talvaro.router.gen

import app.router.core.ActivityRouter
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import com.talvaro.podcast.ui.details.KnowledgeDetailsActivity

object com_talvaro_podcast_ui_details_KnowledgeDetailsActivityRouter : ActivityRouter(KnowledgeDetailsActivity::class) {
    /**
     * The holder wraps KnowledgeDetailsActivity.Companion, an upper-case member, not the usual
     * Companion, and pairs it with 0.
     */
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
            listOf(0 to InterceptorHolder(KnowledgeDetailsActivity.Companion))
}
