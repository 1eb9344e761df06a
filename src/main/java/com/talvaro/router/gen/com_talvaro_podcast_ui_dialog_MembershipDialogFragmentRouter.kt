/*
 * Routes to MembershipDialogFragment through FragmentRouter, with a lambda that creates a new
 * fragment each time it runs.
 */
package com.talvaro.router.gen

import app.dialog.MembershipDialogFragment
import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider

object com_talvaro_podcast_ui_dialog_MembershipDialogFragmentRouter : FragmentRouter(MembershipDialogFragment::class, { MembershipDialogFragment() }) {
    // The only interceptor is the dialog factory, paired with 14.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory)
}
