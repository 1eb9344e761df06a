package app.reader.voice

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.repo.MusicRepo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.details.PodcastDetailsV2Activity
import com.talvaro.podcast.ui.details.ReaderDetailsActivity
import com.talvaro.podcast.widget.LoadingButton
import login.Accounts
import mmkv.CacheInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import stub.server.TestServer
import java.net.HttpURLConnection
import java.net.URL

/** A read item is turned into a podcast from its details screen's transform dialog. */
@RunWith(RobolectricTestRunner::class)
class TransformPodcastDialogTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TestServer.start()
        }
    }

    /**
     * Sends method to path relative to the server's base URL, with the stored "account_token" as
     * the Token header, or an empty string when there is none. A JSON body is written only when
     * body is non-null. Replies with status 400 or above are read from errorStream, because
     * inputStream throws for them. A blank reply gives an empty JsonObject; any other reply must
     * parse as a JSON object.
     */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Token", CacheInitializer.store().getString("account_token", ""))
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val reply = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return if (reply.isBlank()) JsonObject() else JsonParser.parseString(reply).asJsonObject
    }

    /** A read task of the signed-in user, with text when [text] is given. */
    private fun readTask(text: String?): String {
        // The title "Notes" is what the first test later searches for among the user's tasks.
        val id = call("POST", "v4/task/read_task", """{"original_title":"Notes"}""")["task_id"].asString
        // With null the task is left with no text, which is the case the second test needs.
        if (text != null) call("POST", "v1/file/from_text?task_id=$id", JsonObject().apply { addProperty("text", text) }.toString())
        return id
    }

    /** The reader details screen of [id] with its transform dialog opened by the screen's button. */
    private fun openDialog(id: String): Pair<FragmentActivity, View> {
        val screen = Robolectric.buildActivity(ReaderDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("podcast://details?task_id=$id&type=read"))).setup().get()
        screen.findViewById<View>(R.id.transform_podcast_button)!!.performClick()
        // The dialog fragment's view appears only after the fragment transaction runs, so the test
        // waits for it.
        Accounts.waitUntil { screen.supportFragmentManager.findFragmentByTag("transform_podcast_dialog")?.view != null }
        return screen to screen.supportFragmentManager.findFragmentByTag("transform_podcast_dialog")!!.requireView()
    }

    @Test
    fun turnsAReadTaskIntoAPodcast() {
        Accounts.signIn(server, "13700137019")
        val (screen, dialog) = openDialog(readTask("The river runs to the sea. Boats sail in the morning."))
        val submit = dialog.findViewById<LoadingButton>(R.id.submit_button)!!
        // The button says what it does and sits below the dialog's text.
        assertEquals(screen.getString(R.string.transform_podcast_title), submit.text)
        // The exact width of 1080 with a height of at most 1920 lets the dialog take its natural
        // height; the layout call then gives real top and bottom values to compare.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
        assertTrue(submit.top >= dialog.findViewById<View>(R.id.description)!!.bottom)
        Accounts.click(submit)
        // The label switches to view_details only after the transform has succeeded.
        Accounts.waitUntil { submit.text == screen.getString(R.string.view_details) }
        assertFalse(submit.loading)
        // single() fails when no task, or more than one task, is not of type "read" and is titled
        // "Notes".
        val podcast = call("GET", "v1/task")["data"].asJsonArray.map { it.asJsonObject }
            .single { it["task_type"]?.asString != "read" && it["title"]?.asString == "Notes" }
        assertEquals("personal", MusicRepo.instance.findMusic(podcast["task_id"].asString)!!.feedType)
        // The second tap opens the new podcast's details, where it shows the steps of its making, and closes the dialog.
        Accounts.click(submit)
        assertNull(screen.supportFragmentManager.findFragmentByTag("transform_podcast_dialog"))
        // Like the reader screen, the details screen is built from the intent the first screen
        // recorded as started.
        val details = Robolectric.buildActivity(PodcastDetailsV2Activity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val steps = details.binding.statusView.findViewById<ViewGroup>(R.id.workflow_container)!!
        assertTrue((0 until steps.childCount).any { (steps.getChildAt(it) as? TextView)?.text == "Waiting to start" })
    }

    @Test
    fun aReadTaskWithoutTextStaysAndTheDialogClosesOnlyByItsButtons() {
        Accounts.signIn(server, "13700137020")
        val (screen, dialog) = openDialog(readTask(null))
        val submit = dialog.findViewById<LoadingButton>(R.id.submit_button)!!
        Accounts.click(submit)
        // Once loading ends, the label must still differ from view_details, showing that a task
        // with no text was not transformed.
        Accounts.waitUntil { !submit.loading }
        assertTrue(submit.text != screen.getString(R.string.view_details))
        val fragment = screen.supportFragmentManager.findFragmentByTag("transform_podcast_dialog") as TransformPodcastDialogFragment
        // With isCancelable false, a back press or a tap outside does not dismiss the dialog; only
        // its buttons do.
        assertFalse(fragment.isCancelable)
        Accounts.click(dialog.findViewById(R.id.close_button)!!)
        assertNull(screen.supportFragmentManager.findFragmentByTag("transform_podcast_dialog"))
        // Without a task id there is nothing to submit: the dialog closes at once.
        TransformPodcastDialogFragment.show(screen.supportFragmentManager, "")
        Accounts.waitUntil { screen.supportFragmentManager.findFragmentByTag("transform_podcast_dialog") == null }
    }
}
