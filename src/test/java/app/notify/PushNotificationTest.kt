/*
 * Drives PushHandler under Robolectric. showNotification posts through the NotificationManager
 * and, when asked to combine, merges the lines of notifications that share an id. openUri sends a
 * deep link through the router to its screen. The first test also runs the delete intent through
 * NotificationCancelService, which must drop that id's lines from
 * NotificationHelper.combinedNotifications, a map shared across calls. One stub server is started
 * for the class and stopped after it.
 */
package app.notify

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import com.talvaro.podcast.push.NotificationCancelService
import com.talvaro.podcast.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import stub.server.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A5/W3: push messages become notifications, and their links open through the router. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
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

    /**
     * A getter, so each use fetches the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pushShowsCombinedNotificationAndDismissDropsIt() {
        val uri = Uri.parse("talvaropodcast://app/web?url=https%3A%2F%2Fexample.org")
        // The final true asks for combining, so the second call with the same id 7 adds a line to
        // the same notification instead of replacing its text.
        PushHandler.INSTANCE.showNotification(7, "Task done", "First podcast ready", uri, "", true)
        PushHandler.INSTANCE.showNotification(7, "Task done", "Second podcast ready", uri, "", true)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).getNotification(7)
        assertEquals(NotificationHelper.CHANNEL_ID_MAIN, posted.channelId)
        assertEquals("Task done", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        val lines = posted.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.map { it.toString() }
        assertEquals(listOf("First podcast ready", "Second podcast ready"), lines)
        // The content intent carries the deep link as its data and the notification id as an
        // extra.
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(uri, open.data)
        assertEquals(7, open.getIntExtra(NotificationHelper.NOTIFICATION_ID_KEY, 0))
        // The silent channel is also created, although this notification went to the main channel.
        assertTrue(shadowOf(manager).notificationChannels.any { it.id == NotificationHelper.CHANNEL_ID_SILENT })

        // Swiping it away runs the cancel service, which forgets the combined lines.
        val dismiss = shadowOf(posted.deleteIntent).savedIntent
        assertEquals(NotificationCancelService::class.java.name, dismiss.component!!.className)
        val service = Robolectric.buildService(NotificationCancelService::class.java, dismiss).create().get()
        // The service is only created, not started, so onHandleIntent is called directly.
        service.onHandleIntent(dismiss)
        assertFalse(NotificationHelper.combinedNotifications.containsKey(7))

        // With false, id 8 gets a single text line and no entry in the combined map.
        PushHandler.INSTANCE.showNotification(8, "Single", "Only line", uri, "", false)
        assertEquals("Only line", shadowOf(manager).getNotification(8).extras.getString(NotificationCompat.EXTRA_TEXT))
        assertFalse(NotificationHelper.combinedNotifications.containsKey(8))
    }

    @Test
    fun pushLinkOpensTheRoute() {
        PushHandler.INSTANCE.openUri("talvaropodcast://app/web?url=https%3A%2F%2Fexample.org%2Fnews")
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        // The encoded url parameter arrives decoded in the extra.
        assertEquals("https://example.org/news", started.getStringExtra(WebActivity.EXTRA_URL))
        // The activity is started from the application context, where Android requires the
        // new-task flag.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
