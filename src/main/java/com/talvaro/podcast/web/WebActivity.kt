/*
 * Shows a web page inside the app, styled by extras on its launch intent. The companion acts as a
 * router interceptor. launch and buildIntent build a router URI whose path is /web and whose query
 * carries the target url. intercept copies those query parameters into intent extras and fills in
 * defaults. onCreate reads the extras, applies the display mode before the theme color, attaches
 * the container's callbacks and then starts loading. displayMode and themeColor are cached fields
 * that later apply calls overwrite, and full-screen custom views switch immersive mode and window
 * insets on and off.
 */
package com.talvaro.podcast.web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talvaro.podcast.R
import app.binding.WebPageBinding as ActivityWebBinding
import com.talvaro.viewbinding.viewBinding
import app.router.action.ActionResults
import app.router.core.RouteInterceptor as Interceptor
import app.router.core.InterceptorChain
import app.router.core.RouterResult
import app.ui.widget.StatusBarHelper
import app.ui.widget.setClickAction
import app.files.ColorParser
import app.files.UriParams

class WebActivity : AppCompatActivity() {

    private val binding by viewBinding<ActivityWebBinding> { ActivityWebBinding.bind(it) }
    /**
     * Lazy because the intent can only be read once the activity is attached. A missing extra
     * yields null, and a null title lets the title bar be filled from the URL.
     */
    private val pageUrl by lazy { intent.getStringExtra(EXTRA_URL) }
    private val pageTitle by lazy { intent.getStringExtra(EXTRA_TITLE) }
    /**
     * Non-null asserted, so if the constant failed to parse, the activity would throw while it is
     * being constructed.
     */
    private val defaultThemeColor = ColorParser.parse(DEFAULT_THEME_COLOR)!!
    private var themeColor = defaultThemeColor
    /**
     * Cache filled by getDisplayMode from the style extra and overwritten by applyDisplayMode.
     */
    private var displayMode: String?=null
    companion object : Interceptor{

        const val PATH_WEB = "/web"
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_THEME_COLOR = "themeColor"
        const val EXTRA_STYLE = "style"
        // 全屏(completely fullscreen, including status bar)
        const val STYLE_FULLSCREEN = "fullscreen"
        // 沉浸式(extended content area to status bar)
        const val STYLE_IMMERSIVE = "immersive"
        // 紧凑型
        const val STYLE_COMPACT = "compact"
        // 普通的(normal)
        const val STYLE_NORMAL = "normal"
        const val DEFAULT_THEME_COLOR = "#FFFFFF"

        @kotlin.jvm.JvmStatic
        fun Context.launch(url:String,title:String?=null){
            val builder = ActionResults.baseUri().buildUpon().path(PATH_WEB)
            builder.appendQueryParameter("url",url)
            if (title!=null) {
                builder.appendQueryParameter("title",title)
            }
            ActionResults.open(this,ActionResults.intentFor(builder.build()))
        }

        /** Opens [url] in the in-app web page, from [context]. */
        fun launch(context: Context, url: String) = context.launch(url)

        /**
         * Returns null for a null destination. A value without a scheme gets http before the web
         * check. Web URIs are wrapped in a /web router URI that carries the original destination
         * string, while any other URI becomes an intent for that URI itself.
         */
        fun buildIntent(destination:String?):Intent?{
            destination?:return null
            var uri = Uri.parse(destination)
            if(uri.scheme==null || uri.scheme.isNullOrBlank()) {
               uri = uri.buildUpon().scheme("http").build()
            }
            val intent:Intent? =
                if (UriParams.isWebUri(uri)) {
                    val builder = ActionResults.baseUri().buildUpon().path(PATH_WEB)
                    builder.appendQueryParameter("url", destination)
                    ActionResults.intentFor(builder.build())
                }else {
                    ActionResults.intentFor(uri)
                }
            return intent
        }
        override fun intercept(chain: InterceptorChain):RouterResult {
            val intent = chain.currentIntent()
            // Without data or a url parameter the chain is not continued, and a result for the
            // intent is returned directly.
            val uri = intent.data?:return ActionResults.resultFor(intent)
            val paramUrl = uri.getQueryParameter(EXTRA_URL)?:return ActionResults.resultFor(intent)
            var folderUri = Uri.parse(paramUrl)
            if(folderUri.scheme.isNullOrBlank()) {
                folderUri = folderUri.buildUpon().scheme("http").build()
            }
            // Only web URLs get extras, and other schemes pass on unchanged. A missing or empty
            // style falls back to normal and a missing theme color falls back to white, so
            // onCreate finds a value for every intercepted web link.
            if (UriParams.isWebUri(folderUri)) {
                intent.putExtra(EXTRA_URL,folderUri.toString())
                intent.putExtra(EXTRA_TITLE,uri.getQueryParameter(EXTRA_TITLE)?:"")
                intent.putExtra(EXTRA_STYLE,uri.getQueryParameter(EXTRA_STYLE).let { if (it.isNullOrEmpty()) STYLE_NORMAL else it })
                intent.putExtra(EXTRA_THEME_COLOR,uri.getQueryParameter(EXTRA_THEME_COLOR).let { if (it.isNullOrEmpty()) DEFAULT_THEME_COLOR else it })
            }
            return chain.proceed(intent)
        }
    }

    fun getDisplayMode(): String{
        if (displayMode==null) {
            // Defaults to normal when the style extra is absent.
            displayMode = intent.getStringExtra(EXTRA_STYLE)?: STYLE_NORMAL
        }
        return displayMode!!
    }

    //退出全屏
    private fun exitFullscreen(){
        // Leaves immersive mode first, then drops the custom view so the container no longer holds
        // it.
        exitImmersiveMode()
        binding.webFullscreenContainer.removeAllViews()
        binding.webFullscreenContainer.visibility = View.GONE
    }

    fun exitImmersiveMode():Boolean{
        StatusBarHelper.setImmersive(this,false)
        // Insets are restored in a posted runnable, after the immersive change has been applied.
        // The return value is View.post's, which is true when the runnable was queued.
        return binding.root.post {
            restoreSystemWindowInsets()
        }
    }

    fun enterImmersiveMode():Boolean{
        StatusBarHelper.setImmersive(this,true)
        return binding.root.post {
            removeSystemWindowInsets()
        }
    }

    //进入全屏
    private fun enterFullscreen(view: View){
        enterImmersiveMode()
        binding.webFullscreenContainer.visibility = View.VISIBLE
        // The container is cleared before adding, so at most one custom view is shown at a time.
        binding.webFullscreenContainer.removeAllViews()
        binding.webFullscreenContainer.addView(view)
    }

    private fun initUi(){

        binding.webViewContainer.setup(object : WebViewContainer.WebViewCallback {
            override fun onCustomViewShown(view: View) {
                enterFullscreen(view)
            }

            override fun onCustomViewHidden() {
                exitFullscreen()
            }

            override fun onProgressChanged(p: Int) {
                // Any progress update shows the bar again, so a new load after a finished one
                // brings it back. It is hidden at exactly 100.
                if (binding.webProgressbar.visibility!=View.VISIBLE) {
                   binding.webProgressbar.visibility = View.VISIBLE
                }
                binding.webProgressbar.progress = p
                if (p==100) {
                    binding.webProgressbar.visibility = View.GONE
                }
            }

            override fun onWebViewReady() {
                finish()
            }

            override fun onPageLoaded(url: String) {

            }


            override fun onUrlOverride(url: String?) {
                // The title bar shows the URL only when no title was supplied, while the activity
                // title always follows the URL.
                if (pageTitle.isNullOrEmpty()) {
                    binding.titleBar.text = url
                }
                title = url
            }

            override fun onIntentLaunch(i: Intent) {
                ActionResults.open(this@WebActivity,i)
            }

            override fun onDownloadRequested(uri: Uri) {

            }

            override fun onRefreshRequested() {

            }
            override fun onErrorCode(code: Int) {

            }

        })
        binding.backButton.setClickAction { 
            finish()
        }
        binding.titleBar.text = pageTitle
    }


    fun applyDisplayMode(displayMode: String){
        // All three non-normal styles hide the title bar, and any unrecognised string is treated
        // like normal.
        when(displayMode) {
            STYLE_FULLSCREEN -> binding.titleBarContainer.visibility = View.GONE
            STYLE_COMPACT -> binding.titleBarContainer.visibility = View.GONE
            STYLE_IMMERSIVE -> binding.titleBarContainer.visibility = View.GONE
            else -> binding.titleBarContainer.visibility = View.VISIBLE
        }
        // 1. 状态栏可见性：immersive/compact显示，fullscreen隐藏
        StatusBarHelper.setStatusBarVisible(
            activity = this,
            shouldBeVisible = displayMode != STYLE_FULLSCREEN
        )

        // 2. 状态栏颜色和透明度：immersive透明，其他不透明
        val isImmersiveStyle = displayMode == STYLE_IMMERSIVE
        // Immersive lets content draw under a transparent status bar by turning off
        // fitsSystemWindows. Every other style keeps an opaque white bar and fits the window, and
        // applyThemeColor may recolour that bar afterwards.
        if (isImmersiveStyle) {
            StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT)
            StatusBarHelper.setTranslucent(this,true)
            binding.root.fitsSystemWindows = false
        } else {
            StatusBarHelper.setStatusBarColor(this, Color.WHITE)
            StatusBarHelper.setTranslucent(this,false)
            binding.root.fitsSystemWindows = true
        }
        this.displayMode = displayMode
    }

    fun applyThemeColor(themeColor:Int?,autoStatusBar: Boolean=true){
        this.themeColor = themeColor ?: defaultThemeColor
        // Weighted luminance from 0 to 255. White gives 255, so the flag is true and dark icons
        // and text are used. Pure red gives about 54, so it is false and the back button and title
        // turn white.
        val darkness = (0.2126 * Color.red(this.themeColor) + 0.7152 * Color.green(this.themeColor) + 0.0722 * Color.blue(this.themeColor))>128

        // In immersive mode the transparent status bar set by applyDisplayMode is kept, which
        // holds only if this runs after it.
        if (getDisplayMode()!=STYLE_IMMERSIVE) {
            StatusBarHelper.setStatusBarColor(this, this.themeColor)
        }

        if (autoStatusBar) {
            StatusBarHelper.setLightStatusBar(this,darkness)
        }
        binding.titleBarContainer.setBackgroundColor(this.themeColor)
        if (darkness) {
            binding.backButton.clearColorFilter()
            binding.titleBar.setTextColor(ContextCompat.getColor(application,R.color.a1))
        }else{
            binding.backButton.setColorFilter(Color.WHITE)
            binding.titleBar.setTextColor(Color.WHITE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_page)

        StatusBarHelper.setStatusBarColor(this,defaultThemeColor)
        StatusBarHelper.setNavigationBarColor(this,defaultThemeColor)
        StatusBarHelper.setLightStatusBar(this,true) //白色背景用黑色字体
        StatusBarHelper.setLightNavigationBar(this,true) //白色背景用黑色字体

        val colorStr = intent.getStringExtra(EXTRA_THEME_COLOR)
        // An absent or unparsable extra falls back to white.
        this.themeColor = colorStr?.let { ColorParser.parse(it) } ?: defaultThemeColor
        // Display mode goes first because it sets the status bar to white, and applyThemeColor
        // then replaces that with the theme color except in immersive mode.
        applyDisplayMode(getDisplayMode())
        applyThemeColor(this.themeColor)
        // Callbacks are attached before navigateTo, so progress and URL changes from the first
        // load reach the UI.
        initUi()
        binding.webViewContainer.navigateTo(pageUrl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the container receives every activity result, whatever its request code.
        binding.webViewContainer.handleActivityResult(requestCode,resultCode,data)
    }

    @SuppressWarnings("MissingSuperCall")
    override fun onBackPressed() {
        // While the container reports a load in progress, back presses are ignored; otherwise
        // default back handling runs.
        if (!binding.webViewContainer.isLoading()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is torn down before the superclass's destroy runs.
        binding.webViewContainer.destroyWebView()
        super.onDestroy()
    }

    private fun removeSystemWindowInsets() {
        // Turns off inset fitting, asks the root to reapply insets and zeroes the padding an
        // earlier fit added, so the custom view covers the whole window.
        binding.root.fitsSystemWindows = false
        binding.root.requestFitSystemWindows()
        binding.root.setPadding(0, 0, 0, 0)
    }

    private fun restoreSystemWindowInsets(){
        // Re-enables inset fitting, and requestFitSystemWindows makes the root reapply insets so
        // its padding comes back.
        binding.root.fitsSystemWindows = true
        binding.root.requestFitSystemWindows()
    }
}
