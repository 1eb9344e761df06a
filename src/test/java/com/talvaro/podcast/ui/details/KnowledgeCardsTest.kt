package com.talvaro.podcast.ui.details

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.KnowledgeAdapter
import app.feed.FeedMusic
import app.model.BrainResult
import app.model.KnowledgeQuestion
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.net.api.TaskApi2
import events.RemoveKnowledgeEvent
import login.Accounts
import org.greenrobot.eventbus.EventBus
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

/** K2: the knowledge cards of a podcast, their details screen (/knowledge-details), deleting one's own. */
@RunWith(RobolectricTestRunner::class)
class KnowledgeCardsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            PlaybackFixture.server = TestServer.start()
        }
    }

    private val text = "Bees make honey from the nectar of flowers. A hive holds one queen and many workers. " +
        "Honey keeps for years because it holds little water. Workers dance to show where flowers are."

    /** Asks the podcast a question on its knowledge cards; the answer becomes the user's own card. */
    private fun ask(taskId: String, question: String) {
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
    private fun openDetails(host: FragmentActivity): KnowledgeDetailsActivity {
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(KnowledgeDetailsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(KnowledgeDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun cardsDetailsAndDeletingOnesOwn() {
        PlaybackFixture.signIn("13800001102")
        val taskId = PlaybackFixture.task(FeedMusic.TYPE_PODCAST, text).id
        ask(taskId, "honey")

        val viewModel = KnowledgeBrainViewModel()
        viewModel.loadBrains(taskId)
        assertTrue(PlaybackFixture.runUntil { viewModel.brainPair.value != null })
        val (podcastCards, ownPage) = viewModel.brainPair.value!!
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = KnowledgeAdapter(object : KnowledgeAdapter.Callback {
            override fun onRetry(bean: BrainResult) = Unit
            override fun onReport() = Unit
            override fun onDelete(position: Int, bean: BrainResult) = Unit
        }, object : KnowledgeAdapter.CallbackEvent {
            override fun onUnreadWordClicked() = Unit
        })
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        adapter.setCards(podcastCards, ownPage.data)
        PlaybackFixture.runUntil { list.childCount == 2 }

        // The podcast's own cards: a grid of its key words; a word opens its details, without delete.
        val words = list.getChildAt(0).requireViewById<RecyclerView>(R.id.rv_words)
        assertEquals(podcastCards.size, words.adapter!!.itemCount)
        assertTrue(podcastCards.isNotEmpty())
        Accounts.click(words.getChildAt(0))
        val wordDetails = openDetails(host)
        assertEquals(podcastCards[0].name, wordDetails.requireViewById<TextView>(R.id.knowledgeTitleText).text.toString())
        assertFalse(wordDetails.requireViewById<View>(R.id.deleteButton).isShown)

        // The user's own card shows the question and its answer; a tap opens its details.
        val own = list.getChildAt(1)
        assertEquals("\uD83D\uDD0Dhoney", own.requireViewById<TextView>(R.id.title_text).text.toString())
        assertTrue(own.requireViewById<TextView>(R.id.result_view).text.contains("Honey"))
        Accounts.click(own)
        val details = openDetails(host)
        assertEquals("honey", details.requireViewById<TextView>(R.id.knowledgeTitleText).text.toString())
        assertTrue(details.requireViewById<TextView>(R.id.knowledgeMsgText).text.contains("Honey"))

        // Deleting it removes it on the server, tells the list which card went, and closes.
        Accounts.click(details.requireViewById(R.id.deleteButton))
        assertTrue(PlaybackFixture.runUntil { details.isFinishing })
        assertEquals(RemoveKnowledgeEvent(null, 1), EventBus.getDefault().getStickyEvent(RemoveKnowledgeEvent::class.java))
        assertTrue(TaskApi2.INSTANCE.getSelfBrainPage(taskId, 1, 40).blockingGet().data.isEmpty())
    }
}
