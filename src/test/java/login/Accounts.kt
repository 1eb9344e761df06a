package login

import android.os.Looper
import android.view.View
import app.ui.widget.DebouncedClickListener
import app.account.AppCleaner
import com.talvaro.podcast.net.api.AuthApi
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** Test helpers: a phone account signed in through the app's own calls, and waiting on the main looper. */
object Accounts {
    fun signIn(server: StubServer, phone: String) {
        // Asking for a code first lets the server hold one for lastSmsCode to return.
        AuthApi.INSTANCE.sendSmsCode(LoginDialogFragment.DEFAULT_AREA_CODE, phone).blockingAwait()
        AppCleaner.signIn(AuthApi.INSTANCE.loginWithSms(phone, server.lastSmsCode(phone), null).blockingGet())
    }

    /** A tap on a view with a debounced click action; earlier taps' 200 ms windows count as over. */
    fun click(view: View) {
        DebouncedClickListener.enabled = true
        view.performClick()
        // Idling runs the work the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitUntil(done: () -> Boolean) {
        // The wait gives up after 10 s. The 10 ms sleep lets other threads deliver answers.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
