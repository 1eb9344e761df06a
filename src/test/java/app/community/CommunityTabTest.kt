/*
 * Browses the community tab against the app's stub server. Two podcasts are created and published,
 * the music service is bound, and CommunityFragment is hosted. The test waits until both titles
 * are listed, checks the server's category names, plays a podcast from its button, taps its card
 * and reads the router intent. It then switches to an empty category and expects the list's end
 * footer. The server lives for the whole class, and FeedsFixture is closed after each test.
 */
package app.community

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedsFixture
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.media.RealTimeAudioTrack
import app.ui.widget.LoadingFooter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class CommunityTabTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    /**
     * Runs after each test, so fixtures from one test do not carry into the next.
     */
    @After
    fun close() = FeedsFixture.close()

    @Test
    fun communityPodcastsAreBrowsedByCategoryPlayedAndOpened() {
        PlaybackFixture.signIn("13800006161")
        // Each podcast gets a short repeated text and is then published with a PUT, because the
        // community list shows only published podcasts.
        val ids = listOf("Tides", "Comets").map {
            FeedsFixture.podcast(it, "dialogue", "$it are explained in a few calm words. ".repeat(3)).also { id ->
                FeedsFixture.call("PUT", "v3/task/$id/publish")
            }
        }
        // The music service is bound before the fragment is hosted and its play button tapped.
        PlaybackFixture.bindMusicService()
        val (activity, _) = FeedsFixture.host(CommunityFragment())
        val list = FeedsFixture.list(activity)
        // The list view is fetched again on every poll while loading, and the wait ends only when
        // two titles are shown.
        assertTrue(PlaybackFixture.runUntil { FeedsFixture.list(activity); FeedsFixture.titles(list).size == 2 })
        // The categories are the server's; the first one is selected and its podcasts are shown.
        val categories = activity.findViewById<RecyclerView>(R.id.category_list)!!
        assertEquals(listOf("Dialogue", "Solo", "News brief"), (0 until categories.childCount).map { (categories.getChildAt(it) as TextView).text.toString() })
        assertEquals(setOf("Tides", "Comets"), FeedsFixture.titles(list).toSet())

        // The play button plays the podcast.
        val row = list.getChildAt(0)
        FeedsFixture.tap(row.findViewById<View>(R.id.play_button)!!)
        assertTrue("playing", PlaybackFixture.runUntil { PodcastController.getEventsLiveData().value is PlaybackState.Playing })
        // Which podcast is first depends on the server's order, so either id is accepted.
        assertTrue(PodcastController.getCurrentMediaIdOrEmpty() in ids)

        // A tap on the card asks the router for the podcast's details page.
        FeedsFixture.tap(row)
        val app = RuntimeEnvironment.getApplication()
        // The router may start the page from the activity or from the application, so both shadows
        // are checked.
        val opened: Intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("/details", opened.data?.path)
        // task_id must equal the playing podcast's id, which proves the same row was played and
        // opened.
        assertEquals(PodcastController.getCurrentMediaIdOrEmpty(), opened.data?.getQueryParameter("task_id"))
        assertEquals(CommunityFragment.TAG, opened.data?.getQueryParameter("tag"))
        // Playback is paused before the category switch.
        PodcastController.pause()

        // Another category with nothing published: no rows, the footer says the list ends here.
        FeedsFixture.tap(categories.getChildAt(1))
        // Succeeds only when the list is empty and a LoadingFooter is attached with its end text
        // visible.
        assertTrue(PlaybackFixture.runUntil {
            FeedsFixture.list(activity)
            FeedsFixture.titles(list).isEmpty() && (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<LoadingFooter>().any { it.endText.isShown }
        })
    }
}
