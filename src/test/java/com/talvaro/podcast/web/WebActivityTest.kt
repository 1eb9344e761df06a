/*
 * Opens in-app web pages through the router's /web path and checks the resulting WebActivity. Each
 * test serves a small page from a JDK HttpServer on a free local port and routes its URL-encoded
 * address into an intent. It then builds the activity from that intent. Robolectric's WebView
 * neither loads pages nor runs script. So the tests read the shadow's loaded URL and registered
 * bridges, and call the clients' callbacks and the bridge methods directly. A separate stub server
 * for the app runs once for the whole class.
 */
package com.talvaro.podcast.web

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.router.core.RouterExtensionsKt
import app.webbridge.BackPressBridge
import app.webbridge.InviteBridge
import app.webbridge.StyleBridge
import com.sun.net.httpserver.HttpServer
import com.talvaro.podcast.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import stub.server.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLEncoder

/** W1/M6: an in-app web page opened through the router path /web?url=...&title=... */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    companion object {
        /**
         * Started before any test and stopped after all, so both tests share one app stub server.
         */
        private lateinit var stub: StubServer

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }

    private lateinit var server: HttpServer
    private lateinit var pageUrl: String
    private val page = "<html><head><title>Invite</title></head><body>" +
        "<script>podcastNativeInvite.copyToClipboard('CODE42')</script></body></html>"

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Serves only /invite.html. Content-Length comes from the byte count, and use closes the
        // body to finish the exchange.
        server.createContext("/invite.html") { exchange ->
            val body = page.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Built from the port actually bound, so the URL is known only after start.
        pageUrl = "http://127.0.0.1:${server.address.port}/invite.html"
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * The router starts the activity from a plain host. Robolectric records the intent instead of
     * launching it, and the intent is returned for the test to build.
     */
    private fun openThroughRouter(query: String): Intent {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = RouterExtensionsKt.startActivityPath(host, "talvaropodcast://app/web?$query")
        assertTrue(result.success)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun opensPageWithBridgesAndHandlesItsEvents() {
        // The page URL is encoded so its ':' and '/' stay inside the url value. %20 becomes the
        // space in the title.
        val started = openThroughRouter("url=" + URLEncoder.encode(pageUrl, "UTF-8") + "&title=Invite%20friends")
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals(pageUrl, started.getStringExtra(WebActivity.EXTRA_URL))
        // No style was given in the query, so the intent carries STYLE_NORMAL.
        assertEquals(WebActivity.STYLE_NORMAL, started.getStringExtra(WebActivity.EXTRA_STYLE))

        val controller = Robolectric.buildActivity(WebActivity::class.java, started).setup()
        val activity = controller.get()
        val container = activity.findViewById<WebViewContainer>(R.id.web_view_container)!!
        val webView = container.webView!!
        // The shadow keeps the last URL passed to loadUrl and the JavaScript interfaces registered
        // by name.
        val shadow = shadowOf(webView as WebView)
        assertEquals("Invite friends", activity.findViewById<android.widget.TextView>(R.id.title_bar)!!.text.toString())
        assertEquals(pageUrl, shadow.lastLoadedUrl)
        assertNotNull(shadow.getJavascriptInterface("podcastNativeInvite"))
        assertNotNull(shadow.getJavascriptInterface("podcastNativeStyle"))
        assertNotNull(shadow.getJavascriptInterface("podcastNativeBackPressOverrider"))

        // The page the web view asked for is served by the local server.
        val html = URL(pageUrl).readText()
        assertTrue(html.contains("podcastNativeInvite"))
        // Both callbacks are invoked by hand as a finished load would send them; progress 100 must
        // hide the progress bar.
        shadow.webViewClient.onPageFinished(webView, pageUrl)
        shadow.webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.web_progressbar)!!.visibility)

        // What the page's script does through the bridges.
        val invite = shadow.getJavascriptInterface("podcastNativeInvite") as InviteBridge
        // Called as the page's script would call it. Idling the main looper runs any work the
        // bridge posted before the clipboard is read.
        invite.copyToClipboard("CODE42")
        ShadowLooper.idleMainLooper()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("CODE42", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val style = shadow.getJavascriptInterface("podcastNativeStyle") as StyleBridge
        // Immersive style hides the title bar, and getStyle reports the style now in force.
        style.setStyle(WebActivity.STYLE_IMMERSIVE)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.title_bar_container)!!.visibility)
        assertEquals(WebActivity.STYLE_IMMERSIVE, style.getStyle())

        // The page takes over the back key: back runs its handler instead of closing.
        (shadow.getJavascriptInterface("podcastNativeBackPressOverrider") as BackPressBridge).override(true)
        activity.onBackPressed()
        // With the override on, back loads this javascript: URL into the page and does not finish
        // the activity.
        assertEquals("javascript:onBackPressed()", shadow.lastLoadedUrl)
        assertFalse(activity.isFinishing)

        // A link to an app route inside the page is handed to the router, not loaded in place.
        val link = "talvaropodcast://app/web?url=" + URLEncoder.encode(pageUrl, "UTF-8")
        // true means the web view must not load the link itself; the router starts a new
        // WebActivity instead.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, link))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component?.className)
        // An ordinary http page URL returns false, so the web view loads it in place.
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, pageUrl))
    }

    @Test
    fun failedLoadShowsErrorView() {
        // The server has no context for this path, so it answers 404, as checked below.
        val missing = pageUrl.replace("invite.html", "missing.html")
        val started = openThroughRouter("url=" + URLEncoder.encode(missing, "UTF-8"))
        val activity = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        val container = activity.findViewById<WebViewContainer>(R.id.web_view_container)!!
        val webView = container.webView!!
        val code = (URL(missing).openConnection() as java.net.HttpURLConnection).responseCode
        assertEquals(404, code)
        // The error is reported by hand with the status text. The activity must then hide the web
        // view and show its failure layout.
        shadowOf(webView as WebView).webViewClient.onReceivedError(webView, -2, "HTTP $code", missing)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_fail_load)!!.visibility)
    }
}
