/*
 * Tests the sign-in dialog by showing LoginDialogFragment in a plain AppCompatActivity under the
 * zh-rCN qualifier. The tests drive it by setting text, ticking the protocol box and clicking,
 * while the shared TestServer answers the SMS and sign-in calls. Answers arrive off the main
 * thread, so each step waits with Accounts.waitUntil for a visible sign, such as a toast or the
 * signed-in state, before asserting. The last test calls the static phone and code validators and
 * the login intent builder without showing the dialog.
 */
package login

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.account.AppCleaner
import app.binding.LoginBinding
import app.repo.UserRepo
import com.talvaro.podcast.R
import com.talvaro.um.login.ProtocolAgreeDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import stub.server.TestServer

/** The sign-in screen (Chinese edition: phone number and SMS code) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class LoginDialogFragmentTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host activity.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun open(): Pair<LoginDialogFragment, LoginBinding> {
        val fragment = LoginDialogFragment()
        // show() does not commit at once, so the looper is idled before the fragment's view exists
        // for binding.
        fragment.show(host.supportFragmentManager, "login")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment to LoginBinding.bind(fragment.requireView())
    }

    @Test
    fun signsInWithPhoneAndTheCodeTheServerSent() {
        val (fragment, binding) = open()
        val phone = "13800138000"
        binding.phoneNumberInput.setText(phone)
        Accounts.click(binding.fetchVerifyCodeButton)
        // The app has the server's answer once it says so (its toast); a later toast would hide the next one.
        Accounts.waitUntil { ShadowToast.getTextOfLatestToast() == host.getString(R.string.login_code_sent) && !binding.fetchVerifyCodeButton.isEnabled }
        // Ticked here; with the box unticked, submit opens the agreement screen instead of signing
        // in, as the second test shows.
        binding.protocolText.isChecked = true

        // A wrong code is refused by the server: still signed out, the screen stays.
        binding.verifyInput.setText(if (server.lastSmsCode(phone) == "111111") "222222" else "111111")
        // The line above picks a code that always differs from the one sent: 222222 if the server
        // sent 111111, otherwise 111111.
        Accounts.click(binding.submitButton)
        Accounts.waitUntil { ShadowToast.getTextOfLatestToast() == "wrong verification code" }
        assertFalse(AppCleaner.isLoggedIn())
        assertTrue(fragment.isAdded)

        binding.verifyInput.setText(server.lastSmsCode(phone))
        Accounts.click(binding.submitButton)
        // The signed-in flag can turn true before the dialog's follow-up work has run, so the
        // looper is idled once more before the name and dismissal are checked.
        Accounts.waitUntil { AppCleaner.isLoggedIn() }
        shadowOf(Looper.getMainLooper()).idle()
        // The display name here is User 8000, the last four digits of the phone.
        assertEquals("User 8000", AppCleaner.getDisplayName())
        assertEquals(phone, AppCleaner.account)
        // The screens watching UserRepo (main screen, voice lists) see the signed-in user.
        assertEquals(phone, UserRepo.instance.getUser()?.phone)
        // Once the code is used, the server no longer holds it, so lastSmsCode answers null.
        assertNull(server.lastSmsCode(phone))
        assertFalse(fragment.isAdded)
    }

    @Test
    fun refusesAnUntickedProtocolAndWalksInWithoutAccount() {
        val (fragment, binding) = open()
        binding.phoneNumberInput.setText("13800138001")
        binding.verifyInput.setText("123456")
        // A code is filled in but the protocol box is left unticked.
        Accounts.click(binding.submitButton)
        shadowOf(Looper.getMainLooper()).idle()
        // The agreement screen is started on the application, not on the host, so it is read from
        // the application's shadow.
        val agreement = shadowOf(host.application).nextStartedActivity
        assertEquals(ProtocolAgreeDialogActivity::class.java.name, agreement.component?.className)
        // No request was sent, so no loading view is shown.
        assertFalse(binding.loadingContainer.isShown)
        assertFalse(AppCleaner.isLoggedIn())

        Accounts.click(binding.tips)
        shadowOf(Looper.getMainLooper()).idle()
        // /walk-in goes on to the main screen (/main).
        assertEquals("/main", shadowOf(host).nextStartedActivity.data?.path)
        // Walking in closes the dialog and leaves the user signed out.
        assertFalse(fragment.isAdded)
        assertFalse(AppCleaner.isLoggedIn())
    }

    @Test
    fun phoneNumberAndCodeRules() {
        // For +86, spaces and dashes are allowed. Ten digits are refused, and so are eleven that
        // start with 2 instead of 1.
        assertTrue(LoginDialogFragment.isValidPhone("+86", "138 0013-8000"))
        assertFalse(LoginDialogFragment.isValidPhone("+86", "2380013800"))
        assertFalse(LoginDialogFragment.isValidPhone("+86", "23800138000"))
        // Other area codes are checked too: ten UK digits pass, four fail, and letters in a +1
        // number fail.
        assertTrue(LoginDialogFragment.isValidPhone("+44", "7911123456"))
        assertFalse(LoginDialogFragment.isValidPhone("+44", "1234"))
        assertFalse(LoginDialogFragment.isValidPhone("+1", "555-abc-1234"))
        // The code is trimmed before it is checked. Six digits and four digits pass, three fail,
        // and any letter fails.
        assertTrue(LoginDialogFragment.isValidCode(" 123456 "))
        assertTrue(LoginDialogFragment.isValidCode("1234"))
        assertFalse(LoginDialogFragment.isValidCode("123"))
        assertFalse(LoginDialogFragment.isValidCode("12a456"))
        // The redirect path is URL-encoded in the query, so / becomes %2F, and encodedQuery keeps
        // that form.
        assertEquals("/login?redirect=%2Fpayment", LoginIntents.createLoginIntent("/payment").data?.let { it.path + "?" + it.encodedQuery })
    }
}
