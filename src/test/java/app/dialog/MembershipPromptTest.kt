package app.dialog

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.binding.InviteDialogBinding
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.web.WebActivity
import login.Accounts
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

/** The membership prompt a user out of points gets, opened through the router's /points-error. */
@RunWith(RobolectricTestRunner::class)
class MembershipPromptTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    private fun open(host: AppCompatActivity): MembershipDialogFragment {
        assertTrue(RouterExtensionsKt.startActivityPath(host, MembershipDialogFragment.POINTS_ERROR_PATH).success)
        shadowOf(Looper.getMainLooper()).idle()
        return host.supportFragmentManager.fragments.filterIsInstance<MembershipDialogFragment>().single()
    }

    @Test
    fun pointsErrorPromptOffersInviteAndCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = open(host)
        // Only its own buttons close it.
        assertFalse(dialog.isCancelable)
        val views = InviteDialogBinding.bind(dialog.requireView())
        assertEquals(host.getString(com.talvaro.podcast.R.string.membership_invite), views.inviteButton.text.toString())

        // Invite opens the invite page in the in-app web page and closes the prompt.
        Accounts.click(views.inviteButton)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(server.baseUrl() + "invite/", Uri.parse(web.dataString).getQueryParameter("url"))
        assertTrue(host.supportFragmentManager.fragments.none { it is MembershipDialogFragment })

        // Close just closes.
        val again = open(host)
        Accounts.click(InviteDialogBinding.bind(again.requireView()).closeButton)
        assertTrue(host.supportFragmentManager.fragments.none { it is MembershipDialogFragment })
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
