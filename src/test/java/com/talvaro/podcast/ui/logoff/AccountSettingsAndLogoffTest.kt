package com.talvaro.podcast.ui.logoff

import android.os.Looper
import app.binding.AccountBinding
import app.binding.ConfirmDialogBinding
import app.binding.GuidePagesBinding
import app.logoff.LogoffConfirmDialogFragment
import com.talvaro.podcast.net.api.UserMumApi
import com.talvaro.podcast.ui.mine.settings.AccountSettingActivity
import login.Accounts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** M3/M4: account settings, signing out, and deleting the account on the server. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsAndLogoffTest {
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

    @Test
    fun accountSettingsShowTheAccountAndLeadToSignOutAndDeletion() {
        Accounts.signIn(server, "13700137000")
        val activity = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        val binding = AccountBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("User 7000", binding.nameText.text.toString())

        binding.logoutButton.performClick()
        assertEquals("/logout", shadowOf(activity).nextStartedActivity.data?.path)
        binding.logoffButton.performClick()
        assertEquals(LogoffActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun deletesTheAccountAfterBothPagesAndTheConfirmation() {
        Accounts.signIn(server, "13700137001")
        server.setPoints("13700137001", 8)
        val activity = Robolectric.buildActivity(LogoffActivity::class.java).setup().get()
        val binding = GuidePagesBinding.bind(activity.binding.root)
        assertTrue(binding.page1Tips.text.contains("User 7001"))

        binding.page1NextButton.performClick()
        Accounts.waitUntil { binding.logoffContainer.isShown }
        assertTrue(binding.page2Tips.text.contains("8 points will be lost"))

        binding.page2NextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("logoff_confirm_dialog") as LogoffConfirmDialogFragment
        ConfirmDialogBinding.bind(dialog.requireView()).confirmButton.performClick()
        Accounts.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("/logout", shadowOf(activity).nextStartedActivity.data?.path)
        // The account is gone on the server: its token no longer signs requests.
        assertThrows(Exception::class.java) { UserMumApi.INSTANCE.getUserMum().blockingGet() }
    }
}
