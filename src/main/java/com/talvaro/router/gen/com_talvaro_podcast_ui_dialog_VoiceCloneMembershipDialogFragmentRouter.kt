/*
 * Routes to VoiceCloneMembershipDialogFragment via FragmentRouter, passing its class and a lambda
 * that constructs a new fragment whenever invoked.
 */
package com.talvaro.router.gen

import app.dialog.VoiceCloneMembershipDialogFragment
import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider

object com_talvaro_podcast_ui_dialog_VoiceCloneMembershipDialogFragmentRouter : FragmentRouter(VoiceCloneMembershipDialogFragment::class, { VoiceCloneMembershipDialogFragment() }) {
    // The only interceptor is the dialog factory, paired with 14.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory)
}
