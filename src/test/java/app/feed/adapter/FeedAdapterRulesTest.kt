/*
 * Checks FeedAdapter's view-type rules on a RecyclerView in a bare activity. A feed's feedType, or
 * its being a DownloadItem, picks its holder class; a status row and a footer follow the feeds; a
 * later page goes in before the last row. The list is 20000 pixels tall so every position gets a
 * bound holder. It is measured and laid out again after each data change before holders are read
 * back.
 */
package app.feed.adapter

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.DownloadItem
import app.feed.Feed
import app.feed.FeedMusic
import app.feed.holder.CommunityHolder
import app.feed.holder.DownloadHolder
import app.feed.holder.FooterHolder
import app.feed.holder.GuideHolder
import app.feed.holder.PersonalHolder
import app.feed.holder.SimpleHolder
import com.talvaro.podcast.R
import com.talvaro.podcast.widget.RecyclerStatusItem
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FeedAdapterRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // Started for the app's setup; the returned handle is not kept.
            StubServer.startForApp()
        }
    }

    /**
     * Builds a completed FeedMusic whose feedType decides which holder it gets.
     */
    private fun music(id: String, type: String?) = FeedMusic(id = id, title = "Title $id", status = "completed").apply { feedType = type }

    @Test
    fun eachFeedGetsTheHolderOfItsListAndTheStatusRowAndFooterFollow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Sets the app theme on the activity before any holder is inflated.
        activity.setTheme(R.style.AppTheme)
        val clicks = mutableListOf<String>()
        val adapter = FeedAdapter(object : FeedAdapter.OnFeedActionListener {
            override fun onFeedClick(position: Int, feed: Feed) { clicks += feed.taskId }
        })
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 20000))
        // With a status item set and setMoreStatusVisible(true), the four feeds give six rows: a
        // SimpleHolder status row followed by a FooterHolder.
        adapter.setStatusItem(RecyclerStatusItem(activity))
        // A progress of 0.5f is shown as 50% below, and operation "download" makes this a download
        // row.
        val download = DownloadItem("d", null, 0L, 0.5f, "/sdcard/d.wav", "start", null).apply { operation = "download" }
        adapter.setFeeds(listOf(music("r", "recommend"), music("p", "personal"), music("g", "guide"), download))
        adapter.setMoreStatusVisible(true)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)

        // At 20000 pixels tall every position has a bound holder, so none of these lookups returns
        // null.
        val holders = (0 until adapter.itemCount).map { list.findViewHolderForAdapterPosition(it)!!::class.java }
        assertEquals(
            listOf(CommunityHolder::class.java, PersonalHolder::class.java, GuideHolder::class.java, DownloadHolder::class.java,
                SimpleHolder::class.java, FooterHolder::class.java),
            holders,
        )
        // A row a feed is bound to shows it: the download row its path and truncated progress.
        val row = list.findViewHolderForAdapterPosition(3) as DownloadHolder
        assertEquals("/sdcard/d.wav", row.getBinding().pathText.text.toString())
        assertEquals("50%", row.getBinding().progressText.text.toString())
        // Feeds of one list share a holder type; the status row goes when it is not wanted.
        assertEquals(adapter.getItemViewType(0), adapter.apply { setFeeds(listOf(music("a", "recommend"), music("b", "recommend"))) }.getItemViewType(1))
        adapter.setMoreStatusVisible(false)
        // Two feeds plus one trailing row give 3 once the status row is hidden.
        assertEquals(3, adapter.itemCount)
        // A later page goes in before the last row, and each row shows the feed now at its place.
        fun saved(n: Int) = DownloadItem("d$n", null, 0L, 0.5f, "/sdcard/$n.wav", "start", null).apply { operation = "download" }
        adapter.setFeeds(listOf(saved(1), saved(2)))
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // With rows for 1 and 2 in place, saved(3) goes in before the last row, which gives the
        // order 1, 3, 2 checked below.
        adapter.insertFeedsBeforeLast(listOf(saved(3)))
        // Laid out again so the holders show the inserted row before they are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        assertEquals(listOf("/sdcard/1.wav", "/sdcard/3.wav", "/sdcard/2.wav"),
            (0..2).map { (list.findViewHolderForAdapterPosition(it) as DownloadHolder).getBinding().pathText.text.toString() })
    }
}
