/*
 * Follows a download from start to offline playback. A saved podcast is played so that its
 * download begins, and the list opened through the router must show that row at 100%. The server
 * address is then pointed elsewhere, and the list and the player must work from the downloaded
 * file. The steps run in a fixed order: the address changes only after the download listener has
 * fired. At the end the address is restored and the shared player is paused, so later tests in
 * this process start from a known state.
 */
package app.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.download.MediaDownloadManager
import app.playback.PlaybackUtilsKt
import app.repo.MusicRepo
import app.router.action.ActionResults
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.media.RealTimeAudioTrack
import com.talvaro.podcast.ui.download.DownloadActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class DownloadListTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // Stored in PlaybackFixture so this class and the fixture's helpers share one server;
            // stop() closes it after the class.
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    /** The download list opened through the router's /download-list route, and its list. */
    private fun openList(): Pair<DownloadActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        // The route is fired at the application context, which only records the intent; the line
        // below builds a real DownloadActivity from that intent.
        RouterExtensionsKt.startContextIntent(app, ActionResults.intentFor(ActionResults.baseUri().buildUpon().path("/download-list").build()))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(DownloadActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits until the adapter has data and at least one row is laid out, so that row() can
        // find position 0.
        assertTrue(PlaybackFixture.runUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 })
        return activity to list
    }

    /** The list's first row as it is drawn now. */
    private fun row(list: RecyclerView): View {
        // Measuring and laying out make the RecyclerView bind rows for a 1080 by 1920 area;
        // without this, the holder lookup for position 0 could return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun downloadListFollowsTheDownloadAndTheDownloadedPodcastPlaysOffline() {
        val app = RuntimeEnvironment.getApplication()
        PlaybackFixture.signIn("13800007777")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("podcast", "Downloads play without a network. ".repeat(5)), null)
        PlaybackFixture.online()
        var done = false
        val listener = object : MediaDownloadManager.DownloadListener {
            // Set by the manager's callback and polled together with the row text, so the wait
            // needs both the finished download and the row showing 100%.
            override fun onDownloadCompleted(feed: DownloadItem) { done = true }
            override fun onDownloadFailed(feed: DownloadItem) {}
        }
        MediaDownloadManager.addListener(listener)
        // The download runs while the list is open: its row follows it to 100%.
        feed.play(app)
        val (open, downloading) = openList()
        // Lays out and reads the first row again on every call, so it sees the latest progress
        // that was bound.
        fun progress() = row(downloading).findViewById<TextView>(R.id.progress_text)!!.text.toString()
        assertTrue("downloaded, row at ${progress()}", PlaybackFixture.runUntil { done && progress() == "100%" })
        // Removed before the server is cut off, so the listener does not outlive this test.
        MediaDownloadManager.removeListener(listener)
        open.finish()
        // From here on the server can't be reached: the list and the playback work from what was
        // downloaded.
        val baseUrl = System.getProperty(StubServer.BASE_URL_PROPERTY)
        System.setProperty(StubServer.BASE_URL_PROPERTY, "http://127.0.0.1:9/")

        val (activity, list) = openList()
        val row = row(list)
        assertEquals(feed.title, row.findViewById<TextView>(R.id.description_text)!!.text.toString())
        assertEquals("100%", row.findViewById<TextView>(R.id.progress_text)!!.text.toString())
        // The adapter's first feed is the DownloadItem; its path and feed are used for the rest of
        // the test.
        val item = (list.adapter as app.feed.adapter.FeedAdapter).getFeed(0) as DownloadItem
        // The row shows where the audio file is.
        assertEquals(item.path, row.findViewById<TextView>(R.id.path_text)!!.text.toString())
        // The path must name a real file on disk, not only text shown in the row.
        assertTrue(java.io.File(item.path!!).isFile)

        // The downloaded podcast plays with the server down (the player reads the download).
        PlaybackFixture.bindMusicService()
        PlaybackUtilsKt.playItem(item.feed!!, 1f, null)
        assertTrue("playing", PlaybackFixture.runUntil { PodcastController.getEventsLiveData().value is PlaybackState.Playing })
        // Polls with step 50 until the position passes zero, which shows that audio is advancing
        // and not only that the state reads Playing.
        assertTrue("position moves", PlaybackFixture.runUntil(step = 50) { PodcastController.getPositionFlow().value.currentPosition > 0 })
        activity.finish()
        // Restores the address saved earlier so that later tests can reach the server.
        System.setProperty(StubServer.BASE_URL_PROPERTY, baseUrl)
        // The player is shared by the tests of this process: leave it paused.
        PodcastController.pause()
        assertTrue("paused", PlaybackFixture.runUntil { PodcastController.getEventsLiveData().value is PlaybackState.Pause })
    }
}
