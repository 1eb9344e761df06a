/*
 * Drives the podcast chat dialog end to end against the test server. A signed-in user saves a
 * podcast feed with a known text. The dialog is opened through the router with that feed's id, and
 * a question is sent with the input's send action. The test waits for a successful chat state,
 * then checks the streamed answer, the cleared input, the rows and the suggestions. It then
 * dismisses the dialog, opens it again, and expects the same two rows loaded back from the server.
 * PlaybackFixture keeps the server started once for the class.
 */
package app.chat

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedMusic
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.net.PayloadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer

/** Chat about a podcast, opened by the route /chat?feed_id=... */
@RunWith(RobolectricTestRunner::class)
class ChatDialogFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Shared with PlaybackFixture so its sign-in and feed helpers talk to this server.
            PlaybackFixture.server = TestServer.start()
        }
    }

    /**
     * The podcast text the chat answers from. The answer is expected to quote its sentence "Honey
     * keeps for years".
     */
    private val text = "Bees make honey from the nectar of flowers. A hive holds one queen and many workers. " +
        "Honey keeps for years because it holds little water. Workers dance to show where flowers are."

    /**
     * The route must report success. Idling the looper lets the dialog fragment attach, and
     * single() fails if zero or several dialogs are attached.
     */
    private fun open(activity: FragmentActivity, feedId: String): ChatDialogFragment {
        assertTrue(RouterExtensionsKt.startActivityIntent(activity, ChatDialogFragment.createIntent(feedId)).success)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ChatDialogFragment>().single()
    }

    /** The texts of the chat rows, newest first (the list is laid out from the bottom). */
    private fun rows(dialog: ChatDialogFragment): List<String> {
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.chats)
        // Reads only the rows currently attached, in child order.
        return (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.content).text.toString() }
    }

    @Test
    fun askAboutAPodcastAndFindTheConversationAgain() {
        PlaybackFixture.signIn("13800001101")
        val feed = PlaybackFixture.task(FeedMusic.TYPE_PODCAST, text)
        MusicRepo.instance.saveMusic(feed, null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = open(activity, feed.id)
        val viewModel = ViewModelProvider(dialog)[ChatViewModel::class.java]
        val answers = mutableListOf<Pair<String, Boolean>>()
        // Records every (text, typing) pair the view model sends, so the whole growth of the
        // answer can be checked afterwards.
        viewModel.sendStatus.observeForever { answers += it }
        val input = dialog.requireView().requireViewById<EditText>(R.id.input)
        input.setText("Why does honey keep so long?")
        // The send action on the input starts the question, as a keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(PlaybackFixture.runUntil { viewModel.chatState.value is PayloadState.PayloadSuccess })

        // The answer grows piece by piece, then the whole message replaces it.
        val (answer, typing) = answers.last()
        // The final update carries typing = false, marking the finished message.
        assertEquals(false, typing)
        assertTrue(answer, answer.contains("Honey keeps for years"))
        val growing = answers.filter { it.second }.map { it.first }
        // More than 10 typing updates, each one a longer text that starts with the one before, so
        // the answer only ever grows.
        assertTrue(growing.size > 10 && growing.zipWithNext().all { (a, b) -> b.startsWith(a) && b.length > a.length })
        assertEquals("", input.text.toString())
        // The input is cleared after sending. The list lays out from the bottom, so the answer
        // comes before the question.
        assertEquals(listOf(answer, "Why does honey keep so long?"), rows(dialog))
        // The suggested follow-ups are shown.
        val suggestions = dialog.requireView().requireViewById<RecyclerView>(R.id.recommend_list)
        assertTrue(suggestions.adapter!!.itemCount > 0)

        // Opened again, the dialog shows the earlier conversation from the server.
        dialog.dismiss()
        // A new dialog instance opens for the same feed.
        val again = open(activity, feed.id)
        // The history arrives from the server asynchronously, so the test waits until both rows
        // are attached.
        assertTrue(PlaybackFixture.runUntil { rows(again).size == 2 })
        assertEquals(listOf(answer, "Why does honey keep so long?"), rows(again))
        assertTrue(again.requireView().requireViewById<RecyclerView>(R.id.recommend_list).adapter!!.itemCount > 0)
    }
}
