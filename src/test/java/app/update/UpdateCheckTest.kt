package app.update

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.ConfirmDialogBinding4
import com.talvaro.podcast.net.api.CheckVersionResult
import io.reactivex.rxjava3.disposables.Disposable
import login.Accounts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stub.server.TestServer

/** The update check against the server stand-in, the dialog it shows, and the rules behind it. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * One server serves every test in the class; tearDown resets what it offers so each test
     * starts with no version to offer.
     */
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        // A bare AppCompatActivity hosts the dialog, so check() can find it by tag in this
        // activity's fragment manager.
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // With null the server offers no newer version, so a test's setLatestVersion never carries
        // over to the next test.
        server.setLatestVersion(null, false)
    }

    /** Runs one check as the Home tab does; returns the dialog shown, or null. */
    private fun check(): UpdateDialog? {
        // This stays null unless the manager called back, and then check() returns null without
        // looking up the dialog.
        var offered: CheckVersionResult? = null
        val manager = UpdateManager {
            offered = it
            UpdateDialog.showDialog(host.supportFragmentManager, it)
        }
        manager.checkVersion()
        // The check is over once its subscription has ended (answer or error handled on the main thread).
        val running = UpdateManager::class.java.getDeclaredField("disposable").apply { isAccessible = true }
        Accounts.waitUntil { (running.get(manager) as Disposable).isDisposed }
        // Idling runs the fragment transaction posted by showDialog; without it the lookup by tag
        // finds nothing.
        shadowOf(Looper.getMainLooper()).idle()
        // The tag must match the one UpdateDialog.showDialog uses.
        return if (offered == null) null else host.supportFragmentManager.findFragmentByTag("update_dialog") as UpdateDialog
    }

    private fun UpdateDialog.views() = ConfirmDialogBinding4.bind(requireView())

    @Test
    fun newerVersionIsOfferedUntilDismissedAndForcedOneCannotBeDismissed() {
        // Clears any dismissed version left by an earlier test, since the store outlives a test.
        UpdateManager.saveVersion("")
        // The app is 1.5.1: nothing newer, nothing shown.
        assertNull(check())
        server.setLatestVersion("1.5.1", false)
        assertNull(check())

        server.setLatestVersion("1.6.0", false)
        val dialog = check()!!
        val views = dialog.views()
        assertEquals("Version 1.6.0", views.textTitle.text.toString())
        assertEquals("Update", views.btnSure.text.toString())
        assertEquals(View.VISIBLE, views.textCancel.visibility)
        assertEquals("Later", views.textCancel.text.toString())
        // Later records 1.6.0 as dismissed; either removal state counts, depending on how far the
        // dismissal has got.
        Accounts.click(views.textCancel)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        // Dismissed: the same version is not offered again, a newer one is.
        assertNull(check())
        server.setLatestVersion("1.7.0", false)
        val newer = check()!!
        assertEquals("Version 1.7.0", newer.views().textTitle.text.toString())
        newer.dismiss()
        // The dismissal must finish before the next dialog is shown under the same tag.
        shadowOf(Looper.getMainLooper()).idle()

        // A forced upgrade has no "later" and can't be cancelled; even a dismissed version shows.
        UpdateManager.saveVersion("9.0.0")
        server.setLatestVersion("2.0.0", true)
        val forced = check()!!
        assertEquals(View.GONE, forced.views().textCancel.visibility)
        assertFalse(forced.isCancelable)
        // Update opens the app's store page.
        Accounts.click(forced.views().btnSure)
        val store = shadowOf(host).nextStartedActivity
        assertEquals("market://details?id=" + host.packageName, store.dataString)
    }

    @Test
    fun versionRules() {
        val manager = UpdateManager {}
        assertEquals(4452, manager.versionCode("1.2.3"))
        // 5022 is also the versionCode the app reports for its own 1.5.1.
        assertEquals(5022, manager.versionCode("1.5.1"))
        // Nothing dismissed yet (the store outlives a test, so it is cleared): any version is newer.
        UpdateManager.saveVersion("")
        assertTrue(manager.isNewerThanCurrent("1.0.0"))
        UpdateManager.saveVersion("1.6.0")
        assertFalse(manager.isNewerThanCurrent(""))
        assertFalse(manager.isNewerThanCurrent("1.6.0"))
        assertFalse(manager.isNewerThanCurrent("1.5.9"))
        assertTrue(manager.isNewerThanCurrent("1.6.1"))
        // Parts compare in order, whatever their size.
        UpdateManager.saveVersion("1.5.14")
        // The second parts decide (5 < 6) before the third part (14 against 0) is reached.
        assertTrue(manager.isNewerThanCurrent("1.6.0"))
        // Dismissing with no version recorded makes every version newer again.
        UpdateManager.saveVersion("")
        assertTrue(manager.isNewerThanCurrent("1.0.0"))
    }
}
