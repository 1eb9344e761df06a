package com.talvaro.podcast.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config2.HintPolicy
import app.protocol.PrivacyProtocolDialogFragment
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.ui.MainActivity
import com.talvaro.podcast.ui.TouristActivity
import org.junit.Before
import android.content.ComponentName
import com.talvaro.podcast.media.MusicService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.StubServer
import java.util.concurrent.TimeUnit

/** The app's start from its launcher: privacy consent, tourist browsing, the guide, the main screen. */
@RunWith(RobolectricTestRunner::class)
class ShellStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // The server is kept on PlaybackFixture rather than in this class.
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    /**
     * The players' service stays out of these tests: the app's process keeps one for good, and
     * a process-wide player first used here would be stale for the playback tests after them.
     * The controller's connection fails and the screens go on without it.
     */
    @Before
    fun noPlayerService() {
        val app = RuntimeEnvironment.getApplication()
        // Binding to MusicService then fails, so no player service is created in these tests.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MusicService::class.java))
    }

    /**
     * Idling up to one second lets the splash's delayed routing start the next activity.
     */
    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    private fun answerConsent(activity: FragmentActivity, agree: Boolean) {
        // single() requires exactly one consent dialog; none or two fails the test here.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PrivacyProtocolDialogFragment>().single()
        dialog.dialog!!.findViewById<View>(if (agree) R.id.agree_button else R.id.disagree_button)!!.performClick()
        // Idling lets the click's effects, such as the next activity start, land before anything
        // is checked.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Each call takes the next started intent, so two calls on one activity give different
     * intents.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun refusedConsentLeadsToTouristBrowsingWhereAgreeingOpensTheMainScreen() {
        val first = splash()
        answerConsent(first, agree = false)
        val tourist = next(first)
        assertEquals(TouristActivity::class.java.name, tourist.component!!.className)
        assertFalse(HintPolicy.isPrivacyAgreed())
        // The agreement is asked once: the next start goes straight to tourist browsing.
        assertEquals(TouristActivity::class.java.name, next(splash()).component!!.className)

        val screen = Robolectric.buildActivity(TouristActivity::class.java, tourist).setup().get()
        // The style dialog on the tourist screen asks for consent again.
        screen.showStyleDialog()
        ShadowLooper.idleMainLooper()
        answerConsent(screen, agree = true)
        assertTrue(HintPolicy.isPrivacyAgreed())
        assertEquals(MainActivity::class.java.name, next(screen).component!!.className)
    }

    @Test
    fun consentGivenLeadsToTheGuideOnceThenToTheMainScreen() {
        // A fresh install (the guide flag's store stays open across tests).
        GuideActivity.showGuide = true
        val first = splash()
        answerConsent(first, agree = true)
        val guide = next(first)
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)
        val screen = Robolectric.buildActivity(GuideActivity::class.java, guide).setup().get()
        login.Accounts.click(screen.findViewById<View>(R.id.o0)!!)
        assertEquals(MainActivity::class.java.name, next(screen).component!!.className)
        // The guide finishes itself, so back from the main screen doesn't return to it.
        assertTrue(screen.isFinishing)
        // Later starts skip the consent and the guide.
        assertEquals(MainActivity::class.java.name, next(splash()).component!!.className)
    }
}
