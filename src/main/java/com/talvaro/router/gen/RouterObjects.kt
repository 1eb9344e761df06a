/*
 * Declares one module-internal InterceptorProvider per interceptor, each wrapping the interceptor
 * in an InterceptorHolder. Every router that references one of these vals shares that same holder.
 */
package com.talvaro.router.gen

import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import interceptor.AppLinkCheckInterceptor
import interceptor.CommonInterceptor
import interceptor.DialogInterceptor
import interceptor.ExportInterceptor
import interceptor.LoginCheckInterceptor

internal val com_talvaro_podcast_router_interceptor_ExportInterceptorFactory: InterceptorProvider =
    InterceptorHolder(ExportInterceptor)

internal val com_talvaro_podcast_router_interceptor_LoginCheckInterceptorFactory: InterceptorProvider =
    InterceptorHolder(LoginCheckInterceptor)
/**
 * LoginDialogFragmentRouter pairs this holder with 14.
 */
internal val com_talvaro_podcast_router_interceptor_DialogInterceptorFactory: InterceptorProvider =
    InterceptorHolder(DialogInterceptor)
/**
 * RouterManager passes this holder with 1000 and the Common holder with 5.
 */
internal val com_talvaro_podcast_router_interceptor_AppLinkCheckInterceptorFactory: InterceptorProvider =
    InterceptorHolder(AppLinkCheckInterceptor)
internal val com_talvaro_podcast_router_interceptor_CommonInterceptorFactory: InterceptorProvider =
    InterceptorHolder(CommonInterceptor)
