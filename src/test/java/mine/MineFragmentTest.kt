/*
 * Adds MineFragment to a plain AppCompatActivity and reads its MineSettingsBinding. The tests
 * check what the Mine tab shows when signed out and when signed in. They check how the membership
 * button's text follows the account's membership flag and points. They also check how the push
 * switch stores its state and reacts to the system notification setting. Accounts are signed in
 * against the shared TestServer, and points are set on the server before the fragment loads them.
 */
package mine

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.account.AppCleaner
import app.binding.MineSettingsBinding
import app.config2.PageRoutes
import app.model.InviteResult
import com.google.gson.Gson
import com.talvaro.podcast.R
import login.Accounts
import mmkv.CacheInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stub.server.TestServer

/** M1/M2: the Mine tab (profile, points, membership) and its push switch. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    /**
     * The controller is kept so the push test can pause and resume the host.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val host = controller.get()

    private fun open(): Pair<MineFragment, MineSettingsBinding> {
        val fragment = MineFragment()
        // commitNow adds the fragment into the content view at once; the looper then runs what the
        // fragment posted.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment to MineSettingsBinding.bind(fragment.requireView())
    }

    @Test
    fun showsSignInWhenSignedOutAndProfilePointsWhenSignedIn() {
        // Opened before any sign-in, so the fragment shows the signed-out state.
        val (_, out) = open()
        assertTrue(out.loginButton.isShown)
        assertFalse(out.membershipButton.isShown)
        assertFalse(out.pushSwitch.isShown)
        Accounts.click(out.loginButton)
        // The login button shows the login dialog in the host's own fragment manager.
        assertTrue(host.supportFragmentManager.fragments.any { it is login.LoginDialogFragment })

        Accounts.signIn(server, "13900139000")
        // Points are set before the second fragment is opened, so its load sees 12.
        server.setPoints("13900139000", 12)
        // A second fragment is added over the first, and the binding read here belongs to the new
        // one.
        val (_, binding) = open()
        // Points come from the server off the main thread, so the test waits for the button text.
        Accounts.waitUntil { binding.membershipButton.text == "12 points" }
        assertEquals("User 9000", binding.nameText.text)
        assertFalse(binding.loginButton.isShown)
        assertTrue(binding.pushSwitch.isShown)
        Accounts.click(binding.membershipButton)
        assertEquals("/payment", shadowOf(host).nextStartedActivity.data?.path)
        Accounts.click(binding.userPrivacyButton)
        // The privacy button starts a route whose url parameter is the user agreement URL.
        assertEquals(PageRoutes.userAgreementUrl(), shadowOf(host).nextStartedActivity.data?.getQueryParameter("url"))
    }

    @Test
    fun membershipButtonFollowsMembershipAndPoints() {
        Accounts.signIn(server, "13900139001")
        val (fragment, binding) = open()
        // Waits for the user info to load first, so shows() works on a loaded account.
        Accounts.waitUntil { fragment.viewModel.userInfo().value != null }
        // Hands a parsed InviteResult to AppCleaner, redraws the account view directly and returns
        // the button's text.
        fun shows(json: String): String {
            AppCleaner.handleInviteResult(Gson().fromJson(json, InviteResult::class.java))
            fragment.updateAccountView()
            return binding.membershipButton.text.toString()
        }
        // Member and trial flags show adv_voice_time in seconds and ignore points (3 here). Exp
        // shows points, but 0 gives the V0 string, and non with no points shows 0 points.
        assertEquals("Member · 600 s of premium voice", shows("""{"membership_uni_flag":"member","adv_voice_time":600,"points":3}"""))
        assertEquals("Member · 60 s of premium voice", shows("""{"membership_uni_flag":"trial","adv_voice_time":60}"""))
        assertEquals("5 points", shows("""{"membership_uni_flag":"exp","points":5}"""))
        assertEquals(host.getString(R.string.V0), shows("""{"membership_uni_flag":"exp","points":0}"""))
        assertEquals("0 points", shows("""{"membership_uni_flag":"non"}"""))
    }

    @Test
    fun pushSwitchKeepsItsStateAndAsksForNotificationsWhenOff() {
        Accounts.signIn(server, "13900139002")
        val (_, binding) = open()
        // Ka and q1 are looked up inside the push switch's own layout.
        val toggle = binding.pushSwitch.findViewById<SwitchCompat>(R.id.Ka)!!
        val description = binding.pushSwitch.findViewById<View>(R.id.q1)!!
        assertTrue(toggle.isChecked)
        toggle.performClick()
        // The read falls back to true, so this passes only if false was actually written under
        // push_enabled.
        assertFalse(CacheInitializer.store().getBoolean("push_enabled", true))

        val notifications = host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        // Pausing and resuming makes the fragment check the system setting again; with
        // notifications off, the description appears with the U6 text.
        controller.pause().resume()
        assertTrue(description.isShown)
        assertEquals(host.getString(R.string.U6), (description as android.widget.TextView).text.toString())
    }
}
