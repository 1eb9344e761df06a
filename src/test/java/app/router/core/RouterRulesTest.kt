/*
 * Tests the router. It checks how RouteBuilder trees resolve URIs to starters and collect
 * parameters, how query values reach the launched intent, how interceptors run by priority with
 * one able to refuse, and how unknown paths fall back to a plain start. Recorder is a Starter
 * built from "name:priority" strings. It writes each interceptor call and its own launch into a
 * shared list instead of starting an activity, so order and refusal show up as list contents. A
 * stub server runs once for the class.
 */
package app.router.core

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import app.router.action.ActionResults
import com.talvaro.podcast.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import stub.server.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterRulesTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Each order entry gives the interceptor's name and, after the colon, its priority; for
     * example "high:14" has priority 14. Interceptors whose name starts with "stop" return
     * ActionResults.resultFor without proceeding. Every other interceptor adds a boolean extra
     * named after its entry and passes the changed intent on.
     */
    private class Recorder(val calls: MutableList<String>, vararg order: String) : Starter(Any::class) {
        private val list: List<Pair<Int, InterceptorProvider>> = order.map { name ->
            name.substringAfter(':').toInt() to InterceptorHolder(object : RouteInterceptor {
                override fun intercept(chain: InterceptorChain): RouterResult {
                    calls.add(name)
                    return if (name.startsWith("stop")) ActionResults.resultFor(chain.intent)
                    else chain.proceed(chain.intent.putExtra(name, true))
                }
            })
        }

        override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = list
        /**
         * Reports success with the intent it received, so extras added by the interceptors can be
         * read from the result.
         */
        override fun actualStart(launcherWrapper: LauncherWrapper, intent: Intent): RouterResult {
            calls.add("launch")
            return RouterResult(true, intent, null, null)
        }
        /**
         * Adds requestCode as the "code" extra and then goes through actualStart, so a start for a
         * result also records "launch".
         */
        override fun actualStartForResult(launcherWrapper: LauncherWrapper, requestCode: Int, intent: Intent) =
            actualStart(launcherWrapper, intent.putExtra("code", requestCode))
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pathsMatchByBaseUriSegmentsWildcardAndPostfix() {
        val web = Recorder(mutableListOf())
        val user = Recorder(mutableListOf())
        val files = Recorder(mutableListOf())
        // "web" matches that exact segment, "user" needs one more segment through its wildcard,
        // and "files" takes all remaining segments through its postfix.
        val tree = RouteBuilder.create().also { root ->
            root.defaultBaseUri(null) { base ->
                base.invoke("web", web, null, null)
                base.invoke("user", null, null) { u -> u.wildcard(user, null, null) }
                base.invoke("files", null, null) { f -> f.postfix(files, null, null) }
            }
        }
        val ctx = RouteContext()
        // The query values of the matched URI are collected into ctx.params.
        assertSame(web, tree.resolve(Uri.parse("talvaropodcast://app/web?url=a&title=b"), ctx))
        assertEquals(mapOf("url" to "a", "title" to "b"), ctx.params)
        // A path with no scheme resolves against the default base. A foreign host does not match,
        // and neither does "webs", because segments match whole.
        assertSame(web, tree.resolve(Uri.parse("/web"), RouteContext()))
        assertNull(tree.resolve(Uri.parse("https://other.host/web"), RouteContext()))
        assertNull(tree.resolve(Uri.parse("talvaropodcast://app/webs"), RouteContext()))
        // "user" alone has no leaf, only the wildcard below it, so a bare /user resolves to
        // nothing.
        assertNull(tree.resolve(Uri.parse("talvaropodcast://app/user"), RouteContext()))
        val userCtx = RouteContext()
        assertSame(user, tree.resolve(Uri.parse("talvaropodcast://app/user/42"), userCtx))
        assertEquals(listOf("42"), userCtx.postPathSegments)
        val filesCtx = RouteContext()
        assertSame(files, tree.resolve(Uri.parse("talvaropodcast://app/files/a/b.txt"), filesCtx))
        // postPathSegments holds the segments after the matched prefix, for example "a" and
        // "b.txt" after "files".
        assertEquals(listOf("a", "b.txt"), filesCtx.postPathSegments)
        assertTrue(tree.matches(Uri.parse("talvaropodcast://app/web")))
    }

    @Test
    fun queryParamsReachTheTargetIntent() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(DefaultRouteMatcher.INSTANCE.contains("talvaropodcast://app/web"))
        // The page URL is percent-encoded so that it stays one query value; it arrives decoded in
        // EXTRA_URL.
        assertTrue(RouterExtensionsKt.startActivityPath(host, "talvaropodcast://app/web?url=https%3A%2F%2Fexample.org%2Fa&title=T&size=3").success)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://example.org/a", started.getStringExtra(WebActivity.EXTRA_URL))
        assertEquals("T", RouterExtensionsKt.getStringParam(started, "title"))
        assertEquals(3, RouterExtensionsKt.getIntParam(started, "size"))
        // "T" is not an integer, so getIntParam gives null instead of a number.
        assertNull(RouterExtensionsKt.getIntParam(started, "title"))
        // The link has no theme color, so the target intent still carries "#FFFFFF".
        assertEquals("#FFFFFF", started.getStringExtra(WebActivity.EXTRA_THEME_COLOR))
    }

    @Test
    fun interceptorsRunByPriorityAndOneCanRefuse() {
        val wrapper = AppContext(app)
        val calls = mutableListOf<String>()
        val ok = Recorder(calls, "low:0", "high:14", "mid:6")
        val result = ok.`start$router_lib_release`(wrapper, Intent())
        // Interceptors run from the highest priority down (14, 6, then 0) whatever order they were
        // listed in, and only then comes the launch.
        assertEquals(listOf("high:14", "mid:6", "low:0", "launch"), calls)
        assertTrue(result.success)
        assertTrue(result.intent!!.getBooleanExtra("low:0", false))

        calls.clear()
        val refused = Recorder(calls, "first:9", "stop:5", "never:1")
        val r = refused.`startForResult$router_lib_release`(wrapper, 7, Intent())
        // "stop:5" returns without proceeding, so "never:1" and the launch never run and the
        // result is not a success.
        assertEquals(listOf("first:9", "stop:5"), calls)
        assertFalse(r.success)
        // WebActivity's own interceptor refuses a start without a page URL.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The path start and the explicit intent to WebActivity are both refused when there is no
        // url, and nothing is started.
        assertFalse(RouterExtensionsKt.startActivityPath(host, "talvaropodcast://app/web?title=x").success)
        assertFalse(RouterExtensionsKt.startActivityIntent(host, Intent(host, WebActivity::class.java)).success)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun unknownPathsFallBackToAPlainStart() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertFalse(DefaultRouteMatcher.INSTANCE.contains("talvaropodcast://app/nowhere"))
        // While this is on, Robolectric only accepts a started intent that resolves to an activity
        // in the manifest.
        shadowOf(app).checkActivities(true)
        val result = RouterExtensionsKt.startActivityPath(host, "talvaropodcast://app/nowhere")
        // The app's own links resolve to its app-link entry (AppLinkActivity), which opens the main screen.
        assertEquals("com.talvaro.podcast.activity.AppLinkActivity", app.packageManager.resolveActivity(result.intent!!, 0)?.activityInfo?.name)
        // Takes the pending started intent, so that the next read returns the https start.
        shadowOf(host).nextStartedActivity
        shadowOf(app).checkActivities(false)
        assertTrue(RouterExtensionsKt.startActivityPath(host, "https://example.org/page").success)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // A web link is started as an implicit ACTION_VIEW with no component set.
        assertNull(started.component)
    }
}
