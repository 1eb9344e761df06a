package com.talvaro.podcast.ui.details

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedMusic
import app.model.KnowledgeQuestion
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import chat.KnowledgeChatManager
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.net.api.TaskApi2
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import podcast.knowledge.KnowledgeBrainManager
import stub.server.TestServer

/** The knowledge cards of a podcast in its details screen's panel, their details screen (/knowledge-details), deleting one's own, asking. */
@RunWith(RobolectricTestRunner::class)
class KnowledgeCardsTest {
    /**
     * Started once for the class; every test in it reaches this server through
     * PlaybackFixture.server.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            PlaybackFixture.server = TestServer.start()
        }
    }

    /**
     * Both questions asked below, "honey" and "queen", are answered from this text, so their
     * assertions depend on these words.
     */
    private val text = "Bees make honey from the nectar of flowers. A hive holds one queen and many workers. " +
        "Honey keeps for years because it holds little water. Workers dance to show where flowers are."

    /** Asks the podcast a question on its knowledge cards; the answer becomes the user's own card. */
    private fun ask(taskId: String, question: String) {
        // Only onSearchCompleted sets this. An error callback leaves it false, so a failed search
        // fails the assertion below when runUntil times out.
        var done = false
        KnowledgeBrainManager.start(taskId, object : KnowledgeBrainManager.KnowledgeBrainListener {
            override fun onSearchStateChanged(isRecommend: Boolean) = Unit
            override fun onResultUpdated(result: KnowledgeQuestion) = Unit
            override fun onSearchError(isRecommend: Boolean) = Unit
            override fun onSearchCompleted(isRecommend: Boolean) {
                done = true
            }
        })
        KnowledgeBrainManager.searchChat(false, question, 0)
        assertTrue(PlaybackFixture.runUntil { done })
        KnowledgeBrainManager.release()
    }

    /** Opens the details screen the last tap asked for. */
    private fun openDetails(host: Activity): KnowledgeDetailsActivity {
        // nextStartedActivity takes the intent off the host's queue, so each tap's intent is read
        // once. A tap that started nothing fails here.
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(KnowledgeDetailsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(KnowledgeDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun cardsDetailsAndDeletingOnesOwn() {
        PlaybackFixture.signIn("13800001102")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task(FeedMusic.TYPE_PODCAST, text), null)
        ask(feed.id, "honey")

        // The podcast's details screen (router /details); the player's knowledge button opens the panel.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The screen is started from the router's /details URI, as the lists start it. success is
        // false when no route matches.
        assertTrue(RouterExtensionsKt.startActivityPath(host, DetailsAction.INSTANCE.buildIntent(feed.id, true, "mine").data!!.toString()).success)
        val screen = Robolectric.buildActivity(PodcastDetailsV2Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val panel = screen.binding.knowledgePanel
        val list = panel.knowledgeRecyclerView
        assertTrue(PlaybackFixture.runUntil { screen.binding.subtitlePlayer.fileKnowledgeLayout.isShown })
        Accounts.click(screen.binding.subtitlePlayer.fileKnowledgeLayout)
        /** The panel's card at [position], scrolled into view. */
        fun card(position: Int): View? = list.findViewHolderForAdapterPosition(position)?.itemView.also { list.scrollToPosition(position) }
        // The podcast's words, the user's card, the footer.
        assertTrue(PlaybackFixture.runUntil { list.adapter!!.itemCount == 3 && card(0) != null })

        // The podcast's own cards: a grid of its key words; a word opens its details, without delete.
        val words = card(0)!!.requireViewById<RecyclerView>(R.id.rv_words)
        // The grid needs at least one word, or getChildAt(0) below would be null.
        assertTrue(words.adapter!!.itemCount > 0)
        Accounts.click(words.getChildAt(0))
        val wordDetails = openDetails(screen)
        // The details title must match the word that was tapped.
        assertEquals((words.getChildAt(0) as TextView).text.toString(), wordDetails.requireViewById<TextView>(R.id.knowledgeTitleText).text.toString())
        // isShown is false if the button or any parent of it is hidden.
        assertFalse(wordDetails.requireViewById<View>(R.id.deleteButton).isShown)

        // The user's own card shows the question and its answer; a tap opens its details.
        assertTrue(PlaybackFixture.runUntil { card(1) != null })
        // After ask(), the user's card sits between the podcast's words (0) and the footer (2).
        val own = card(1)!!
        // The card's title is the question behind a fixed prefix; the details title below has no
        // prefix.
        assertEquals("\uD83D\uDD0Dhoney", own.requireViewById<TextView>(R.id.title_text).text.toString())
        assertTrue(own.requireViewById<TextView>(R.id.result_view).text.contains("Honey"))
        Accounts.click(own)
        val details = openDetails(screen)
        assertEquals("honey", details.requireViewById<TextView>(R.id.knowledgeTitleText).text.toString())
        assertTrue(details.requireViewById<TextView>(R.id.knowledgeMsgText).text.contains("Honey"))

        // Deleting it removes it on the server, closes, and the panel no longer lists it.
        Accounts.click(details.requireViewById(R.id.deleteButton))
        // isFinishing turns true as soon as the details screen calls finish().
        assertTrue(PlaybackFixture.runUntil { details.isFinishing })
        // Once the card is gone, the footer moves up to position 1. The card's own view is not a
        // TextView, so the cast gives null and the wait goes on while the card is still listed.
        assertTrue(PlaybackFixture.runUntil { (card(1) as? TextView)?.text == screen.getString(R.string.knowledge_no_more) })
        // Page 1 of 40 on the server must come back empty.
        assertTrue(TaskApi2.INSTANCE.getSelfBrainPage(feed.id, 1, 40).blockingGet().data.isEmpty())

        // A question asked in the panel: its answer types out in a new card, which then opens its details.
        Accounts.click(panel.inputLayout)
        panel.msgEditText.setText("queen")
        // What the new card shows, frame by frame.
        val shown = mutableSetOf<String>()
        // This records the text at position 1 before each frame is drawn. Returning true lets the
        // frame draw. The set keeps only distinct texts.
        list.viewTreeObserver.addOnPreDrawListener {
            list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.result_view)?.let { shown += it.text.toString() }
            true
        }
        // The search action sends the question, as the keyboard's search key would.
        panel.msgEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // (Until the question is sent, nothing is answering and position 1 holds the footer.)
        assertTrue(PlaybackFixture.runUntil {
            // Both conditions are needed: the card may already contain "queen" while the answer is
            // still typing out.
            !KnowledgeChatManager.isAnswering() && card(1)?.findViewById<TextView>(R.id.result_view)?.text?.contains("queen") == true
        })
        // More than 5 distinct texts means the answer appeared in steps, not all at once. On
        // failure, the message lists what was seen.
        assertTrue("typed out: $shown", shown.size > 5 && shown.any { it.contains("queen") })
        Accounts.click(card(1)!!)
        assertTrue(openDetails(screen).requireViewById<TextView>(R.id.knowledgeMsgText).text.contains("queen"))
    }
}
