/*
 * Configures each instance as it is constructed: file access is on, but scripts in file URLs
 * cannot reach other files or origins, JavaScript and DOM storage are on, media plays without a
 * user gesture, and mixed content runs in compatibility mode.
 */
package com.talvaro.podcast.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.UUID

/**
 * A WebView set up with the app's default settings and a random id per instance.
 */
class TalvaRoWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Kotlin runs this initializer and the init block in declaration order after either
     * constructor's super call, so each instance gets its own random id.
     */
    private val instanceId = UUID.randomUUID().toString()

    fun getInstanceId(): String = instanceId

    init {
        val ws = this.settings
        ws.allowFileAccess = true
        ws.allowFileAccessFromFileURLs = false
        ws.allowUniversalAccessFromFileURLs = false
        ws.savePassword = false
        ws.javaScriptEnabled = true
        ws.domStorageEnabled = true
        ws.loadsImagesAutomatically = true
        ws.mediaPlaybackRequiresUserGesture = false
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        ws.loadWithOverviewMode = true
        ws.useWideViewPort = false
        // Appends a suffix to the platform's default agent instead of replacing it, so servers
        // still see the usual WebView string.
        ws.userAgentString = ws.userAgentString + " Podcast/android"

        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        overScrollMode = View.OVER_SCROLL_NEVER
    }

}
