/*
 * Drives the search screen end to end under Robolectric. A signed-in account with one read task is
 * prepared on TestServer, the search page is opened through CreateFlow, and questions typed into
 * its chat input lead to the answer page. Answers arrive asynchronously, so waitFor alternates
 * idling the main looper with short real sleeps until the items reach a terminal status, and row()
 * forces a layout pass so view holders exist. The first test covers the deep think and network
 * toggles, the sources dialog, a follow-up that keeps the question id, and making a podcast. The
 * second covers blank input and an unanswerable question.
 */
package com.talvaro.podcast.ui.cyrolia.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.binding.AiSearchResultBinding
import app.binding.ChatBinding
import app.binding.DialogFragmentInputBinding
import app.feed.FeedMusic
import app.repo.MusicRepo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.inputdialog.InputDialogFragment
import com.talvaro.podcast.databinding.DialogFragmentSearchSourceBinding
import com.talvaro.podcast.databinding.FragmentSearchDetailsBinding
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.ui.cyrolia.CreateFlow.open
import com.talvaro.podcast.ui.cyrolia.CreateFlow.page
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity
import com.talvaro.podcast.ui.details.ReaderDetailsActivity
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import podcast.search.details.SearchDetailsAdapter
import search.viewmodel.SearchViewModel
import stub.server.TestServer
import java.time.Duration

/** The AI search through /create-read?create_type=search, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * Runs once before any test of the class, so the server is up before the first activity is
     * built.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time, 20 seconds from the first check. A condition that never
        // holds makes check throw IllegalStateException carrying "timed out: " plus the label.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            // Each round advances the Robolectric clock by 200 ms and runs whatever that makes due
            // on the main thread, so delayed stream updates get delivered. The 5 ms real sleep
            // gives background threads time to post their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(5)
        }
    }

    private fun signInWithText(phone: String) {
        PlaybackFixture.server = TestServer.start()
        PlaybackFixture.signIn(phone)
        // The task text holds the sentences the answers later quote, such as "Green tea is
        // steamed" and "Black tea".
        PlaybackFixture.task(FeedMusic.TYPE_READ, "Green tea is steamed or pan fired soon after picking. " +
            "Black tea leaves are rolled and left to oxidise. Tea grows best on misty hills.")
    }

    /**
     * Reads the adapter's own item list rather than the views. The cast throws ClassCastException
     * if the recycler view holds another adapter type.
     */
    private fun SearchDetailsFragment.items(): List<SearchDetailsAdapter.Item> =
        (FragmentSearchDetailsBinding.bind(requireView()).recyclerView.adapter as SearchDetailsAdapter).items

    private fun SearchDetailsFragment.row(position: Int): AiSearchResultBinding {
        val list = FragmentSearchDetailsBinding.bind(requireView()).recyclerView
        // The width is exactly 1080 and the height is at most 20000, so every row fits in one
        // layout pass. Without that pass findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return AiSearchResultBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Both parts must hold. For example, after the follow-up, count 2 needs exactly two items with
     * the second at "stream-end"; a third item or a still-streaming second keeps the wait going.
     */
    private fun answered(details: SearchDetailsFragment, count: Int) =
        details.items().size == count && details.items().last().status == "stream-end"

    @Test
    fun askWithSwitchesSeeSourcesFollowUpAndMakeAPodcast() {
        signInWithText("13800001601")
        val activity = open(CyroLiaNavigationActivity.createSearch()).get()
        val ask = ChatBinding.bind(page<SearchFragment>(activity).requireView())
        assertEquals(View.VISIBLE, ask.deepThinkButton.visibility)
        Accounts.click(ask.deepThinkButton)
        Accounts.click(ask.networkModeButton)
        assertTrue(ask.deepThinkButton.isSelected && ask.networkModeButton.isSelected)
        // The spaces around the question are deliberate: the first item's query is expected
        // trimmed.
        ask.input.setText("  how is green tea made ")
        ask.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the navigation to the answer page before page<SearchDetailsFragment> looks it up.
        shadowOf(Looper.getMainLooper()).idle()

        // The answer page streams the answer: sources, thoughts (deep think), text, related questions.
        val details = page<SearchDetailsFragment>(activity)
        waitFor("answer") { answered(details, 1) }
        val first = details.items()[0]
        assertEquals("how is green tea made", first.query)
        assertTrue(first.isDeepThink)
        assertTrue(first.thought.startsWith("Looking for"))
        assertTrue(first.message.contains("Green tea is steamed"))
        assertTrue(first.sourceResult!!.isNotEmpty())
        assertTrue(first.recommends!!.isNotEmpty())
        val row = details.row(0)
        assertTrue(row.result.text.toString().contains("Green tea is steamed"))
        assertEquals(View.VISIBLE, row.sourceContainer.visibility)
        assertEquals(View.VISIBLE, row.recommendSearch.visibility)
        // The view model's thought after the first answer is kept, so the follow-up can be checked
        // to reuse the same id.
        val questionId = SearchViewModelAccess.of(details).thought!!

        // Sources: the dialog lists them under the question.
        Accounts.click(row.sourceContainer)
        // The dialog lives in the answer page's child fragment manager under this tag. The cast
        // throws if the click did not add it.
        val sources = details.childFragmentManager.findFragmentByTag("search_source_dialog") as SearchSourceDialogFragment
        val sourceViews = DialogFragmentSearchSourceBinding.bind(sources.requireView())
        assertEquals("how is green tea made", sourceViews.description.text.toString())
        assertEquals(first.sourceResult!!.size, sourceViews.recyclerView.adapter!!.itemCount)
        sources.dismissNow()

        // A follow-up from the dialog continues the same question (its id is sent back).
        Accounts.click(row.searchButton)
        val input = details.childFragmentManager.findFragmentByTag("input_dialog") as InputDialogFragment
        val inputViews = DialogFragmentInputBinding.bind(input.requireView())
        inputViews.input.setText("and black tea")
        inputViews.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("follow-up answer") { answered(details, 2) }
        // Once a second answer exists, the first item's status moves from "stream-end" to
        // "complete".
        assertEquals("complete", details.items()[0].status)
        assertTrue(details.items()[1].message.contains("Black tea"))
        assertEquals(questionId, SearchViewModelAccess.of(details).thought)

        // A podcast from the answer: the server makes a read task from the question; its reader page opens.
        Accounts.click(details.row(1).generateButton)
        // Making the podcast finishes this activity. The started activity is read only after that
        // point.
        waitFor("podcast made") { activity.isFinishing }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("/details", opened.data!!.path)
        assertEquals(ReaderDetailsActivity::class.java.name, opened.component!!.className)
        val taskId = opened.data!!.getQueryParameter("task_id")!!
        // The task id comes from the started intent's query, and MusicRepo must already know it as
        // a read task.
        assertEquals(FeedMusic.TYPE_READ, MusicRepo.instance.findMusic(taskId)!!.taskType)
    }

    @Test
    fun aQuestionNothingAnswersShowsTheErrorAndKeepsNoContext() {
        signInWithText("13800001602")
        val activity = open(CyroLiaNavigationActivity.createSearch()).get()
        val ask = ChatBinding.bind(page<SearchFragment>(activity).requireView())
        // Whitespace-only input is expected to leave the search page in place, with no answer page
        // pushed.
        ask.input.setText("   ")
        ask.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page<Fragment>(activity) is SearchFragment)

        ask.input.setText("zebra quantum")
        ask.input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        val details = page<SearchDetailsFragment>(activity)
        waitFor("error") { details.items()[0].status == "error" && details.items()[0].message.contains("Nothing in your texts") }
        // The error item can appear before the stream ends, so the view model's state is awaited
        // separately before the row is read.
        waitFor("stream over") { SearchViewModelAccess.of(details).state.value is com.talvaro.podcast.net.PayloadState.PayloadSuccess }
        val row = details.row(0)
        assertEquals(View.GONE, row.copyButton.visibility)
        assertEquals(View.GONE, row.searchButton.visibility)
        // A null thought means no question id is kept for a follow-up after the error.
        assertEquals(null, SearchViewModelAccess.of(details).thought)
        assertFalse(first(details).error)
    }

    private fun first(details: SearchDetailsFragment) = details.items()[0]
}

/** The answer page's view model (the one its viewModels() delegate made). */
object SearchViewModelAccess {
    /**
     * ViewModelProvider with the fragment as store owner returns the instance already stored under
     * this class key, so tests see the same view model the fragment uses.
     */
    fun of(fragment: Fragment): SearchViewModel = ViewModelProvider(fragment)[SearchViewModel::class.java]
}
