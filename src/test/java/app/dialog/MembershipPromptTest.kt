/*
 * Opens each membership prompt through the router on a bare AppCompatActivity under Robolectric,
 * taps its buttons, and checks which activity starts and that the dialog is gone. The two helpers
 * start a route, run the main looper so the dialog gets attached, and return the one dialog
 * fragment found. They use single(), which fails when no dialog or more than one is attached, so
 * each step must close its dialog before the next one opens. One stub server serves the whole
 * class, and the invite links are compared against its base URL.
 */
package app.dialog

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.binding.InviteDialogBinding
import app.binding.InviteDialogBinding2
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.pay.PaymentActivity
import com.talvaro.podcast.ui.details.PodcastDetailsV2Activity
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

/**
 * The membership prompts, opened through the router: /points-error (out of points),
 * /tts-membership and /tts-clone-membership (a voice for members), /tts-limit (voice time used up).
 */
@RunWith(RobolectricTestRunner::class)
class MembershipPromptTest {
    companion object {
        /**
         * Set once in startServer before any test runs; being lateinit, it throws if read before
         * that.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once per class, so both tests compare links against the same base URL.
            server = TestServer.start()
        }
    }

    private fun open(host: AppCompatActivity): MembershipDialogFragment {
        // The route must report success, otherwise the test fails before any dialog is looked for.
        assertTrue(RouterExtensionsKt.startActivityPath(host, MembershipDialogFragment.POINTS_ERROR_PATH).success)
        // Idling the main looper runs the queued work that attaches the dialog; without it the
        // fragment list could still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        // Always opens the points-error route; openPath is the general form for the other routes.
        return host.supportFragmentManager.fragments.filterIsInstance<MembershipDialogFragment>().single()
    }

    private fun openPath(host: AppCompatActivity, path: String): DialogFragment {
        assertTrue(RouterExtensionsKt.startActivityPath(host, path).success)
        shadowOf(Looper.getMainLooper()).idle()
        // Matches any DialogFragment, so at most one dialog may be attached; the loop below relies
        // on each tap closing its prompt first.
        return host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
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
        // The web page receives the invite address in its url query parameter: the server's base
        // URL followed by "invite/".
        assertEquals(server.baseUrl() + "invite/", Uri.parse(web.dataString).getQueryParameter("url"))
        assertTrue(host.supportFragmentManager.fragments.none { it is MembershipDialogFragment })

        // Close just closes.
        val again = open(host)
        Accounts.click(InviteDialogBinding.bind(again.requireView()).closeButton)
        assertTrue(host.supportFragmentManager.fragments.none { it is MembershipDialogFragment })
        // After Close no activity has been queued, so nextStartedActivity is null.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun voicePromptsOpenPaymentInviteOrAnotherVoice() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val prompts = listOf(
            Triple("/tts-membership", TtsVoiceMembershipDialogFragment::class.java, R.string.tts_membership_title),
            Triple("/tts-clone-membership", VoiceCloneMembershipDialogFragment::class.java, R.string.voice_clone_membership_title))
        // Each Triple holds a route, the fragment class it must open and its title string
        // resource; the path is the assertion message, so a failure names the prompt.
        for ((path, type, title) in prompts) {
            val dialog = openPath(host, path)
            assertEquals(path, type, dialog.javaClass)
            assertFalse(path, dialog.isCancelable)
            val views = InviteDialogBinding.bind(dialog.requireView())
            assertEquals(path, host.getString(title), views.title.text.toString())
            // Join opens the payment page and closes the prompt.
            Accounts.click(views.submitButton)
            assertEquals(path, PaymentActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
            assertTrue(path, host.supportFragmentManager.fragments.none { it is DialogFragment })
            // Invite opens the invite page.
            Accounts.click(InviteDialogBinding.bind(openPath(host, path).requireView()).inviteButton)
            assertEquals(path, server.baseUrl() + "invite/", Uri.parse(shadowOf(host).nextStartedActivity.dataString).getQueryParameter("url"))
            assertTrue(path, host.supportFragmentManager.fragments.none { it is DialogFragment })
        }

        // Voice time used up: another voice opens the podcast (a route for signed-in users) with its voice list.
        Accounts.signIn(server, "13800002101")
        // The feed_id value f1 reaches the details page as its task_id parameter, which is checked
        // below.
        val limit = openPath(host, "/tts-limit?feed_id=f1") as TtsVoiceErrorDialogFragment
        // Unlike the other prompts, this one is read through InviteDialogBinding2.
        Accounts.click(InviteDialogBinding2.bind(limit.requireView()).submitButton)
        val details = shadowOf(host).nextStartedActivity
        assertEquals(PodcastDetailsV2Activity::class.java.name, details.component?.className)
        assertEquals("f1", details.data?.getQueryParameter("task_id"))
        assertTrue(details.getBooleanExtra("show_voice_list", false))
        assertTrue(host.supportFragmentManager.fragments.none { it is DialogFragment })
    }
}
