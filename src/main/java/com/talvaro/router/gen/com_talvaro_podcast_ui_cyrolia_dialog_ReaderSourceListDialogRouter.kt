/*
 * Routes to SourcePickerDialog through FragmentRouter with its class and a constructing lambda,
 * and attaches the dialog factory (14), then the login check (6).
 */
package com.talvaro.router.gen

import app.router.core.FragmentRouter
import app.router.core.InterceptorProvider
import cyrolia.dialog.SourcePickerDialog

object com_talvaro_podcast_ui_cyrolia_dialog_ReaderSourceListDialogRouter : FragmentRouter(
    SourcePickerDialog::class,
    { SourcePickerDialog() }) {
    // List order sets which interceptor entry comes first.
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> =
        listOf(14 to com_talvaro_podcast_router_interceptor_DialogInterceptorFactory, 6 to com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory)
}
