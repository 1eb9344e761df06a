/*
 * Drives the router under Robolectric and then checks where each route went. App links enter
 * through AppLinkActivity, and paths are started from the application or from a screen with
 * RouterExtensionsKt. Each test then reads the next started activity, the latest toast or the
 * screen's fragments. One StubServer is started before the class's tests and stopped after them
 * all. The interceptor test builds an InterceptorChain by hand from two interceptors and a final
 * lambda. The last test checks the generated route table against its own starters.
 */
package interceptor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.mine.settings.FeedbackActivity
import app.account.AppCleaner
import app.router.core.ActivityWrapper
import app.router.core.InterceptorChain
import app.router.core.RouterExtensionsKt
import app.router.core.RouterResult
import com.talvaro.podcast.activity.AppLinkActivity
import com.talvaro.podcast.activity.GuideActivity
import com.talvaro.podcast.router.DialogContainerActivity
import com.talvaro.podcast.ui.MainActivity
import login.Accounts
import login.LoginDialogFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** App links, /main and /logout through the route table, and the interceptors' rules. */
@RunWith(RobolectricTestRunner::class)
class ShellRoutesTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    /**
     * Launches AppLinkActivity with a VIEW intent for the uri and runs it through setup(). It
     * requires the activity to be finishing at once, so the intent it started is the link's only
     * effect.
     */
    private fun appLink(uri: String): Intent {
        val link = Robolectric.buildActivity(AppLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()
        assertTrue(link.isFinishing)
        // nextStartedActivity takes the entry off the shadow's queue and gives null if nothing was
        // started, so the callers' component!! fails when a link starts nothing.
        return shadowOf(link).nextStartedActivity
    }

    @Test
    fun appLinksAndMainPathOpenTheAskedTabAndOnlyExportedRoutes() {
        // The tab_name query parameter reaches MainActivity as a string extra of the same name.
        val file = appLink("talvaropodcast://app/main?tab_name=file")
        assertEquals(MainActivity::class.java.name, file.component!!.className)
        assertEquals("file", file.getStringExtra("tab_name"))
        // /payment is in the table but not open to app links: the main screen opens instead.
        val payment = appLink("talvaropodcast://app/payment")
        assertEquals(MainActivity::class.java.name, payment.component!!.className)
        // The fallback to the main screen gets the home tab, since the link asked for none.
        assertEquals("home", payment.getStringExtra("tab_name"))

        val app = RuntimeEnvironment.getApplication()
        assertTrue(RouterExtensionsKt.startContextPath(app, "/main?tab_name=mine").success)
        val mine = shadowOf(app).nextStartedActivity
        assertEquals("mine", mine.getStringExtra("tab_name"))
        // The main route clears the task; the bit is tested with a mask because other flags may be
        // set on the intent too.
        assertTrue(mine.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun logoutSignsOutAndOpensSignIn() {
        // Signs in through the app's own API calls against the server so that /logout has a
        // session to end.
        Accounts.signIn(server, "13800005678")
        assertTrue(AppCleaner.isLoggedIn())
        val screen = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertTrue(RouterExtensionsKt.startActivityPath(screen, "/logout?message=bye").success)
        // Lets the work the logout left on the main looper run before the signed-out state, toast
        // and dialog are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppCleaner.isLoggedIn())
        assertNull(AppCleaner.getUser())
        // The message query parameter becomes the toast text.
        assertEquals("bye", ShadowToast.getTextOfLatestToast())
        // singleOrNull gives null for zero or for several LoginDialogFragments, so this requires
        // exactly one on the screen that asked for logout.
        assertNotNull(screen.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().singleOrNull())
    }

    @Test
    fun feedbackIsSentFromItsPage() {
        val screen = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertTrue(RouterExtensionsKt.startActivityPath(screen, "/feedback").success)
        // The page is built from the intent the route started, so it gets the extras the route put
        // in.
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val submit = page.findViewById<View>(R.id.feedback_submit)!!
        // With the input still empty, the tap only shows the feedback_empty toast.
        submit.performClick()
        assertEquals(page.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.feedback_input)!!.setText("Please add more voices")
        submit.performClick()
        // Sending goes over the network on other threads, so the test idles the looper until the
        // page finishes, for at most 10 seconds.
        Accounts.waitUntil { page.isFinishing }
        // Only the end of the server's last feedback entry has to match the typed text.
        assertTrue(server.feedback().last().endsWith("Please add more voices"))
    }

    @Test
    fun interceptorRules() {
        val app = RuntimeEnvironment.getApplication()
        // A dialog route asked from outside a screen goes through the dialog container.
        RouterExtensionsKt.startContextPath(app, "/login")
        val container = shadowOf(app).nextStartedActivity
        assertEquals(DialogContainerActivity::class.java.name, container.component!!.className)
        // The container carries the asked intent as a parcelable extra under ORIGINAL_INTENT_KEY,
        // and that intent still has the /login path.
        assertEquals("/login", container.getParcelableExtra<Intent>(DialogContainerActivity.ORIGINAL_INTENT_KEY)!!.data!!.path)

        // Signed out, a route that needs an account opens sign-in with the route as redirect.
        val screen = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        var reached = false
        val asked = Intent(Intent.ACTION_VIEW, Uri.parse("talvaropodcast://app/chat?feed_id=1"))
        // Interceptors run in list order from index 0. The lambda ends the chain and runs only
        // when both pass the request on; it records that it ran and answers success with the
        // intent it got.
        val chain = InterceptorChain(ActivityWrapper(screen), asked, listOf(ExportInterceptor, LoginCheckInterceptor), 0) {
            reached = true
            RouterResult(true, it, null, null)
        }
        // Signed out, the chain answers a failed result and the lambda is not reached.
        assertFalse(chain.proceed(asked).success)
        assertFalse(reached)
        // ExportInterceptor has already set its flag on the very Intent object that was passed in,
        // before the login check stopped the chain.
        assertTrue(asked.getBooleanExtra(ExportInterceptor.EXPORTED_KEY, false))
        shadowOf(Looper.getMainLooper()).idle()
        val login = screen.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().single()
        // The redirect is the asked route's path plus its query, with no scheme or host: here
        // /chat?feed_id=1.
        assertEquals("/chat?feed_id=1", RouterExtensionsKt.getRouterIntent(login)!!.data!!.getQueryParameter("redirect"))
        // Signed in, it goes on.
        Accounts.signIn(server, "13800009999")
        // The same chain object is run again; with an account present it now reaches the lambda
        // and succeeds.
        assertTrue(chain.proceed(asked).success)
        assertTrue(reached)
    }

    @Test
    fun everyPathOfTheGeneratedTableReachesItsTarget() {
        val table = com.talvaro.router.gen.RouterManager
        // The table the router uses at run time must be this same generated object.
        assertSame(table, com.talvaro.router.transform.ActualRouterManager.getRouterManager())
        val paths = listOf("account-setting", "chat", "create-read", "create-script", "create-template", "details",
            "download", "download-list", "feedback", "knowledge-details", "learn_mode", "login", "logout", "main",
            "payment", "points-error", "tts-clone-membership", "tts-limit", "tts-membership", "update-task",
            "walk-in", "web")
        for (path in paths) {
            // The lookup takes an intent. Here it matches by the URI path, and two lines down by
            // an explicit class name; both must give the same starter object.
            val starter = table.`get$router_lib_release`(Intent(Intent.ACTION_VIEW, Uri.parse("talvaropodcast://app/$path")))
                as app.router.core.Starter
            val target = starter.destination.java.name
            // The path is the assertion message, so a failure names its route.
            assertSame(path, starter, table.routes[target])
            assertSame(path, starter, table.`get$router_lib_release`(Intent().setClassName(RuntimeEnvironment.getApplication(), target)))
        }
        // Every target class has its starter, those without a path too (the style/source sheets,
        // the dialog container, the upload service).
        assertEquals(26, table.routes.size)
        // Each key of routes is the class name of its starter's destination.
        assertTrue(table.routes.all { (name, starter) -> starter.destination.java.name == name })
        // Only the first part of each global interceptor pair is compared, in list order: 1000,
        // then 5.
        assertEquals(listOf(1000, 5), table.globalInterceptorList.map { it.first })
    }
}
