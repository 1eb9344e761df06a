/*
 * Hosts a single web view together with a set of bridge plugins and an error overlay, and routes
 * page events between them and a WebViewCallback. setup must run first: it creates the view,
 * attaches the plugins and installs the page and chrome clients. Page finish, URL override and
 * error events then come back through the PageCallback methods. On a successful load the plugins
 * are refreshed and the overlay is dismissed. On an error the web view is hidden behind the
 * overlay, which is inflated on first use. The failed URL is remembered so that its finish event
 * is skipped.
 */
package com.talvaro.podcast.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import app.webbridge.BackPressBridge
import app.webbridge.InviteBridge
import app.webbridge.StyleBridge
import app.webbridge.WebViewBridge
import app.webview.WebViewUtilsKt
import com.talvaro.podcast.R

class WebViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), WebViewDelegate.PageCallback {

    /**
     * When set, history is cleared at the next page-finish event and the flag resets, so it acts
     * once.
     */
    var clearHistory = false
    var webView: TalvaRoWebView? = null
        private set
    private val progressBridge = BackPressBridge()
    private val plugins: List<WebViewBridge> = listOf(progressBridge, StyleBridge(), InviteBridge())
    private val chromeClient = WebChromeDelegate(object : WebChromeDelegate.ChromeCallback {
        override fun showCustomView(view: View) =
            callback?.onCustomViewShown(view) ?: Unit

        override fun hideCustomView() = callback?.onCustomViewHidden() ?: Unit
        override fun onProgress(progress: Int) = callback?.onProgressChanged(progress)
            ?: Unit

        override fun onTitle(url: String?) = callback?.onUrlOverride(url) ?: Unit
        override fun startActivityForResult(intent: Intent, requestCode: Int): Boolean {
            // A missing callback gives null, and null != false is true, so the request counts as
            // handled unless a callback explicitly returns false.
            return callback?.handleIntent(intent, requestCode) != false
        }
    })

    private var callback: WebViewCallback? = null
    private var clickable = true
    private var webViewClient: WebViewDelegate? = null
    private var errorView: WebErrorView? = null
    private var failedUrl: String? = null
    val url: String? get() = webView?.url

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        this.clickable = clickable
        updateTouchListener()
    }

    override fun onPageLoaded(url: String?) {
        if (clearHistory) {
            clearHistory = false
            webView?.clearHistory()
        }
        if (url == null) return
        // The finish event for the URL that just failed is consumed once and ignored, which keeps
        // the error overlay visible instead of dismissing it.
        if (url == failedUrl) {
            failedUrl = null
            return
        }
        plugins.forEach { it.onWebViewReady(webView!!) }
        errorView?.reload(url)
        webView?.isVisible = true
        // Plugins stay enabled only for pages that WebViewUtilsKt.isValidUrl accepts, and are
        // re-evaluated on every load.
        val valid = WebViewUtilsKt.isValidUrl(url)
        progressBridge.resetOverride()
        plugins.forEach { it.setEnabled(valid) }
        callback?.onPageLoaded(url)
    }

    override fun shouldOverrideUrl(url: String?): Boolean {
        // Returns false, meaning not handled here, when the URL, web view or callback is missing;
        // otherwise UrlHandler decides.
        val currentUrl = url ?: return false
        val currentWebView = webView ?: return false
        val currentCallback = callback ?: return false
        return UrlHandler.instance.handleUrl(currentWebView, currentCallback, currentUrl)
    }

    override fun onLoadError(errorCode: Int, description: String?, failingUrl: String?) {
        progressBridge.resetOverride()
        // Code -1 only resets the override and leaves the page and overlay as they are.
        if (errorCode == -1) return
        failedUrl = failingUrl
        if (errorView == null) {
            // Inflated with attachToRoot false and then added explicitly, so the overlay is
            // created and attached only once per container.
            errorView = LayoutInflater.from(context).inflate(R.layout.view_web_error, this, false) as WebErrorView
            // Refresh reloads whatever URL the web view currently holds.
            errorView?.refreshListener = { webView?.let { WebViewUtilsKt.loadFixedUrl(it, it.url) } }
            addView(errorView)
        }
        webView?.isVisible = false
        errorView?.showError(errorCode, description, failingUrl)
    }

    fun canGoBack(): Boolean {
        return webView?.canGoBack() == true
    }

    fun destroyWebView() {
        webView?.let {
            removeView(it)
            it.destroy()
        }
    }

    fun isLoading(): Boolean {
        // The result comes from the back-press bridge rather than from the web view's own loading
        // state.
        return progressBridge.handleBackPress()
    }

    @JvmOverloads
    @SuppressLint("SetJavaScriptEnabled")
    fun setup(
        callback: WebViewCallback, webErrorView: WebErrorView? = null
    ) {
        this.callback = callback
        val view = TalvaRoWebView(context)
        webView = view
        addView(view)
        // Plugins are attached before the clients are installed, so they are in place before any
        // page event arrives.
        plugins.forEach { it.attachWebView(view) }
        val client = WebViewDelegate(this)
        view.webViewClient = client
        webViewClient = client
        view.webChromeClient = chromeClient
        // This must follow creating the view, because it is a no-op while webView is null.
        updateTouchListener()
        // addView has already given the view default layout params, which are widened here to fill
        // the container.
        val layoutParams = view.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = layoutParams

        webErrorView?.also {
            addView(webErrorView)
            webErrorView.refreshListener = { webView?.let { WebViewUtilsKt.loadFixedUrl(it, it.url) } }
        }
        // Replaces any overlay inflated earlier; passing null lets the next error inflate a fresh
        // one.
        errorView = webErrorView
    }

    fun loadHtml(baseUrl: String, htmlContent: String) {
        webView?.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "utf-8", null)
    }

    fun navigateTo(url: String?) {
        webView?.let { WebViewUtilsKt.loadFixedUrl(it, url) }
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        chromeClient.handleActivityResult(requestCode, resultCode, data)
    }

    // A non-clickable container swallows all touches on the web view
    fun updateTouchListener() {
        // A listener returning true consumes every touch, and null restores normal handling.
        webView?.setOnTouchListener(
            if (clickable) null
            else View.OnTouchListener { _, _ -> true }
        )
    }

    interface WebViewCallback {
        fun onCustomViewShown(view: View)
        fun onCustomViewHidden()
        fun onProgressChanged(progress: Int)
        fun onPageLoaded(url: String)
        fun onUrlOverride(url: String?)
        fun onIntentLaunch(intent: Intent)
        fun handleIntent(intent: Intent, requestCode: Int) = false
        fun onWebViewReady()
        fun onDownloadRequested(uri: Uri)
        fun onRefreshRequested()
        fun onErrorCode(code: Int)
    }

    companion object {
        const val WEB_VIEW_ID_KEY = "web_view_id"
    }
}
