/*
 * Feeds the search adapter one event of each kind, in the order a search stream sends them, and
 * after each checks both the item the adapter keeps and the views of its last row. The
 * RecyclerView is laid out by hand inside a plain activity. Every event goes through send, which
 * lays out, updates, idles the main looper and binds the row again, so the next check sees the
 * redrawn holder. The same item is reused after markError, resetLast and the error events, and a
 * second question shows how the previous row is closed.
 */
package com.talvaro.podcast.ui.cyrolia.search

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AiSearchResultBinding
import app.model.QuestionAllMessage
import app.model.QuestionBegin
import app.model.QuestionBreakdown
import app.model.QuestionEnd
import app.model.QuestionError
import app.model.QuestionRecommend
import app.model.QuestionRephrase
import app.model.QuestionSource
import app.model.QuestionStreamMessage
import app.model.QuestionThoughtMessage
import app.model.SourceResult
import com.talvaro.podcast.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.TestServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import podcast.search.details.SearchDetailsAdapter

/** What each event of the search stream does to the answer row (SearchDetailsAdapter). */
@RunWith(RobolectricTestRunner::class)
class SearchEventsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    /**
     * Every list passed to onSourcesClick is kept so a click on the source area can be checked;
     * the other callbacks do nothing.
     */
    private val sourcesClicked = mutableListOf<List<SourceResult>>()
    private val adapter = SearchDetailsAdapter(object : SearchDetailsAdapter.Callback {
        override fun onReport() {}
        override fun onSearch() {}
        override fun onRetry(query: String) {}
        override fun onSourcesClick(sources: List<SourceResult>) { sourcesClicked += sources }
        override fun onRecommendClick(query: String) {}
        override fun onGenerate() {}
        override fun onRefresh(query: String) {}
    })

    private fun row(list: RecyclerView): AiSearchResultBinding {
        // Width is fixed at 1080 and height may grow up to 20000, so the rows get laid out and
        // have holders to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Binds the holder at the last adapter position, the row of the newest question.
        return AiSearchResultBinding.bind(list.findViewHolderForAdapterPosition(adapter.itemCount - 1)!!.itemView)
    }

    @Test
    fun eachEventUpdatesTheLastAnswer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = this@SearchEventsTest.adapter }
        activity.setContentView(list)
        adapter.addQuestion("tea?", true)
        var r = row(list)
        fun send(event: app.model.KnowledgeQuestion) {
            row(list) // laid out: the row's holder takes the event
            adapter.updateCurrent(event, false)
            // Idles the main looper so anything the adapter posted is applied before the row is
            // read again.
            shadowOf(Looper.getMainLooper()).idle()
            // r is fetched again because the holder at the last position may be a different one
            // after the update.
            r = row(list)
        }
        // items[0] is the first question's item; the events change it in place, so it is read
        // without fetching it again.
        val item = adapter.items[0]
        val text = { v: android.widget.TextView -> v.text.toString() }

        send(QuestionBegin("begin-stream", "tea?", "m1"))
        assertEquals(View.VISIBLE, r.aiSearchingContainer.visibility)
        send(QuestionRephrase("rephrase-end", "tea"))
        assertEquals(activity.getString(R.string.search_rephrase_end), text(r.aiSearchingText))
        send(QuestionBreakdown("breakdown-end", "tea"))
        assertEquals(activity.getString(R.string.search_breakdown_end), text(r.aiSearchingText))
        // A single source result makes both the source area and the thinking area visible.
        send(QuestionSource("search-results", listOf(SourceResult("Tea", "https://tea.example/", "Tea grows"))))
        assertEquals(1, item.sourceResult!!.size)
        assertEquals(View.VISIBLE, r.sourceContainer.visibility)
        assertEquals(View.VISIBLE, r.thinkContainer.visibility)
        // Clicking the source area hands the item's source list to onSourcesClick, recorded above.
        login.Accounts.click(r.sourceContainer)
        assertEquals("Tea", sourcesClicked.single().single().titleValue)
        send(QuestionThoughtMessage("thought-chunk", "Looking"))
        assertEquals("Looking", item.thought)
        // While thoughts arrive the thinking title reads as thinking; the first answer chunk below
        // switches it to done and shows the result.
        assertEquals(activity.getString(R.string.think_title_thinking), text(r.thinkStatusText))
        send(QuestionStreamMessage("text-chunk", "Tea grows"))
        assertEquals("Tea grows", item.message)
        assertEquals(activity.getString(R.string.think_title_done), text(r.thinkStatusText))
        assertEquals(View.VISIBLE, r.result.visibility)
        send(QuestionAllMessage("final-response", "Tea grows on hills."))
        // The final response replaces the streamed text with the whole answer.
        assertEquals("Tea grows on hills.", item.message)
        send(QuestionRecommend("related-queries", listOf("green tea?", "black tea?")))
        assertEquals(listOf("green tea?", "black tea?"), item.recommends)
        // Related queries show the recommend list along with the copy and refresh buttons.
        assertEquals(View.VISIBLE, r.recommendSearch.visibility)
        assertEquals(View.VISIBLE, r.copyButton.visibility)
        assertEquals(View.VISIBLE, r.refreshButton.visibility)
        send(QuestionEnd(1, "stream-end", "qi1", "q1"))
        // The end event stores its second field, "stream-end", as the item's status.
        assertEquals("stream-end", item.status)

        // A failed request marks the row; the next event clears the mark; retry starts the row again.
        adapter.markError()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, row(list).errorMessage.visibility)
        adapter.resetLast()
        // resetLast empties thought and message and sets the status back to begin-stream.
        assertEquals("" to "", item.thought to item.message)
        assertEquals("begin-stream", item.status)

        // An error event: its text is the answer; once final, only the title and text stay.
        send(QuestionError("error", "No answer", false))
        assertEquals("No answer", item.message)
        assertEquals(View.VISIBLE, r.result.visibility)
        // With its third argument true the error is final: copy and search are hidden, and both
        // the item's error flag and the error view are cleared.
        send(QuestionError("error", "No answer", true))
        assertEquals(View.GONE, r.copyButton.visibility)
        assertEquals(View.GONE, r.searchButton.visibility)
        assertTrue(!item.error && r.errorMessage.visibility == View.GONE)

        // A new question closes the previous row: it keeps its answer, without the refresh button.
        adapter.addQuestion("and coffee?", false)
        shadowOf(Looper.getMainLooper()).idle()
        // The first row's status becomes complete once the next question is added, and the list
        // now holds two rows.
        assertEquals("complete", adapter.items[0].status)
        assertEquals(2, adapter.itemCount)
    }
}
