/*
 * Checks the account screens against the stub server. Each test signs in a fresh phone number,
 * then drives real activities through Robolectric. The first test reads the account name, signs
 * out, then follows the delete-account entry. The second walks the two-page delete flow and the
 * confirm dialog. It then checks that the old token is refused. Expected names end in the last
 * four digits of the number signed in, so each test needs its own number.
 */
package com.talvaro.podcast.ui.logoff

import android.os.Looper
import app.binding.AccountBinding
import app.binding.ConfirmDialogBinding
import app.binding.GuidePagesBinding
import app.logoff.LogoffConfirmDialogFragment
import com.talvaro.podcast.net.api.UserMumApi
import com.talvaro.podcast.ui.mine.settings.AccountSettingActivity
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import app.account.AppCleaner
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stub.server.TestServer

/** M3/M4: account settings, signing out, and deleting the account on the server. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsAndLogoffTest {
    companion object {
        /**
         * Shared by both tests and set once before any of them runs, so the field must be
         * lateinit.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    @Test
    fun accountSettingsShowTheAccountAndLeadToSignOutAndDeletion() {
        Accounts.signIn(server, "13700137000")
        val activity = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        // The layout's root view is the first child of the content frame, so it is bound from
        // there rather than inflated again.
        val binding = AccountBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals("User 7000", binding.nameText.text.toString())

        Accounts.click(binding.logoutButton)
        // /logout signs out and opens sign-in.
        assertFalse(AppCleaner.isLoggedIn())
        assertTrue(activity.supportFragmentManager.fragments.any { it is login.LoginDialogFragment })
        // The same screen is still used after signing out. Its delete button must still start
        // LogoffActivity, which Robolectric records instead of launching.
        Accounts.click(binding.logoffButton)
        assertEquals(LogoffActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun deletesTheAccountAfterBothPagesAndTheConfirmation() {
        Accounts.signIn(server, "13700137001")
        // Points are set before the activity is built, so page two can name them ("8 points will
        // be lost").
        server.setPoints("13700137001", 8)
        val activity = Robolectric.buildActivity(LogoffActivity::class.java).setup().get()
        val binding = GuidePagesBinding.bind(activity.binding.root)
        assertTrue(binding.page1Tips.text.contains("User 7001"))

        Accounts.click(binding.page1NextButton)
        // Page two becomes visible only after the first page's step has run, so the test polls for
        // it instead of asserting at once.
        Accounts.waitUntil { binding.logoffContainer.isShown }
        assertTrue(binding.page2Tips.text.contains("8 points will be lost"))

        Accounts.click(binding.page2NextButton)
        // Idling the main looper lets the dialog's fragment transaction commit, so the tag lookup
        // below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("logoff_confirm_dialog") as LogoffConfirmDialogFragment
        Accounts.click(ConfirmDialogBinding.bind(dialog.requireView()).confirmButton)
        // Then /logout signs out.
        Accounts.waitUntil { !AppCleaner.isLoggedIn() }
        // The account is gone on the server: its token no longer signs requests.
        assertThrows(Exception::class.java) { UserMumApi.INSTANCE.getUserMum().blockingGet() }
    }
}
