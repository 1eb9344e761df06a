/*
 * Robolectric tests that host the file tab fragment against a stub server and check what its list
 * shows and does. The server starts once before the class and stops after it, and
 * FeedsFixture.close runs after every test. Each test signs a user in, hosts the fragment through
 * FeedsFixture, and polls with PlaybackFixture.runUntil until the list or adapter reaches the
 * expected state. It then checks feeds, view holders, popups and started intents.
 */
package ui.file

import android.content.Intent
import android.view.View
import app.feed.Feed
import app.feed.FeedMusic
import app.feed.FeedsFixture
import app.feed.adapter.FeedAdapter
import app.feed.holder.GuideHolder
import app.feed.holder.PersonalHolder
import app.repo.MusicRepo
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.tts.TtsPlayPosition
import com.talvaro.podcast.widget.RecyclerStatusItem
import mmkv.CacheInitializer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FileTabTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // The server goes into a shared field that stop() reads after the whole class has run.
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    @After
    fun close() = FeedsFixture.close()

    /**
     * Reads positions 0 until feedCount, so a feedCount of 13 gives indices 0 to 12. The !! makes
     * any null feed fail the test.
     */
    private fun feeds(adapter: FeedAdapter): List<Feed> = (0 until adapter.feedCount).map { adapter.getFeed(it)!! }

    @Test
    fun myPodcastsPageInRefreshWhileMadeAndAreDeletedAndOpened() {
        // This number differs from the one the other test signs in with.
        PlaybackFixture.signIn("13800005151")
        PlaybackFixture.online()
        val (activity, fragment) = FeedsFixture.host(FileFragment())
        val list = FeedsFixture.list(activity)
        val adapter = list.adapter as FeedAdapter
        // Nothing made yet: the guide episode alone, with the status row under it.
        assertTrue(PlaybackFixture.runUntil { FeedsFixture.list(activity); (0 until list.childCount).any { list.getChildAt(it) is RecyclerStatusItem } })
        assertTrue(list.findViewHolderForAdapterPosition(0) is GuideHolder)
        assertEquals(1, adapter.feedCount)

        // Eleven finished podcasts plus one not done make twelve personal rows. With the guide row
        // that is 13, against 11 for a first page of ten.
        val made = (1..11).map { FeedsFixture.podcast("Episode $it", "solo", "Part $it of a longer story. ".repeat(2)) }
        val composing = FeedsFixture.podcast("Still cooking", "solo", "A podcast that is being made. ", done = false)
        fragment.refresh(false)
        // The first page (10 newest) comes in; scrolling to its end brings the next, the guide stays last.
        assertTrue(PlaybackFixture.runUntil { adapter.feedCount == 11 })
        // A 500 px list scrolled 5000 px reaches its end, which is what asks for the next page.
        FeedsFixture.list(activity, height = 500)
        list.scrollBy(0, 5000)
        assertTrue(PlaybackFixture.runUntil { adapter.feedCount == 13 })
        val ids = feeds(adapter).map { it.taskId }
        // dropLast(1) leaves out the trailing guide. The set comparison ignores the order of the
        // twelve ids.
        assertEquals((made + composing).toSet(), ids.dropLast(1).toSet())
        assertTrue(adapter.getFeed(12) is FeedMusic && (adapter.getFeed(12) as FeedMusic).feedType == "guide")
        list.scrollToPosition(0)
        // A 5000 px height lays out all 13 rows, so every findViewHolderForAdapterPosition call
        // below returns a holder.
        FeedsFixture.list(activity, height = 5000)
        assertEquals(List(12) { PersonalHolder::class.java } + GuideHolder::class.java, (0..12).map { list.findViewHolderForAdapterPosition(it)!!::class.java })

        // The podcast being made is fetched again (every 15 s while the tab is shown) until it is done.
        val status = { (adapter.getFeedById<Feed>(composing) as FeedMusic).status }
        assertNotEquals("completed", status())
        // A 40 s timeout with 1 s steps spans more than two 15 s refresh rounds.
        assertTrue(PlaybackFixture.runUntil(timeoutMs = 40_000, step = 1000) { status() == "completed" })

        // Delete through the row's more menu: gone from the server, the phone and the list.
        list.scrollToPosition(0)
        FeedsFixture.list(activity)
        val first = adapter.getFeed(0)!!.taskId
        FeedsFixture.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.more_button)!!)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        FeedsFixture.tap(popup.contentView.findViewById<View>(R.id.delete_button)!!)
        assertTrue(PlaybackFixture.runUntil { adapter.getFeedById<Feed>(first) == null })
        assertNull(MusicRepo.instance.findMusic(first))
        // A page size of 50 is above the twelve tasks made, so one call lists them all.
        assertTrue(FeedsFixture.call("GET", "v1/task?page=1&page_size=50").getAsJsonArray("data").none { it.asJsonObject.get("task_id").asString == first })

        // A tap on a row asks the router for its details page.
        FeedsFixture.list(activity)
        val second = adapter.getFeed(0)!!.taskId
        FeedsFixture.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // Falls back to the application's record when the activity itself recorded no started
        // intent.
        val opened: Intent = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("/details", opened.data?.path)
        assertEquals(second, opened.data?.getQueryParameter("task_id"))
        assertEquals(FileFragment.TAG, opened.data?.getQueryParameter("tag"))

        // Signed out, a refresh fails: the rows shown stay.
        val shown = feeds(adapter)
        // Clearing the stored account token is what signs the user out here.
        CacheInitializer.store().putString("account_token", "")
        fragment.refresh(false)
        // The condition never holds, so this only lets 2000 ms pass, and its result is ignored.
        PlaybackFixture.runUntil(2000) { false }
        assertEquals(shown, feeds(adapter))
    }

    @Test
    fun aReadItemBeingReadAloudShowsPlayingInItsRow() {
        PlaybackFixture.signIn("13800005152")
        PlaybackFixture.bindMusicService()
        // The item is saved straight to MusicRepo before the fragment is hosted, so it is the
        // first row the list loads.
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("read", "The river runs to the sea."), null)
        val (activity, _) = FeedsFixture.host(FileFragment())
        val list = FeedsFixture.list(activity)
        assertTrue(PlaybackFixture.runUntil { FeedsFixture.list(activity); list.findViewHolderForAdapterPosition(0) is PersonalHolder })
        val row = list.findViewHolderForAdapterPosition(0) as PersonalHolder
        assertEquals(feed.taskId, row.feed!!.taskId)
        // What the reader's player reports while it speaks: playing, a third of the way in.
        TtsController.setPlayerState(PlaybackState.Playing(feed.taskId))
        TtsController.setPlayPosition(TtsPlayPosition(feed.taskId, "", 9, 27))
        // Waits until the row's play icon is drawn from the ic_playing resource, re-laying out the
        // list on each poll.
        assertTrue(PlaybackFixture.runUntil { FeedsFixture.list(activity); shadowOf(row.playIcon.drawable).createdFromResId == R.drawable.ic_playing })
        // The reading stops, so no later test finds one under way.
        TtsController.setPlayerState(PlaybackState.Stop(feed.taskId))
    }
}
