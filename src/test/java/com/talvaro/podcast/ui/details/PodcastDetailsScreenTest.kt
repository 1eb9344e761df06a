/*
 * Exercises the newer details screens reached through the router's /details path against a stub
 * server that advances tasks without further calls. Helpers create tasks over HTTP, save the
 * server's copy locally with a feed type, route through a host activity and build whichever
 * activity class the router chose. Each controller is kept so @After can tear it down. Tests cover
 * playback, seeking, speed, the transcript highlight, polling while a podcast is made, script
 * editing, renaming, a read item and the rules for other users' podcasts, failed tasks and deleted
 * tasks, and every wait polls in real time.
 */
package com.talvaro.podcast.ui.details

import android.app.Activity
import android.os.Looper
import android.text.Spannable
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedMusic
import app.gson.Gsons
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import app.ui.widget.DebouncedClickListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.media.RealTimeAudioTrack
import mmkv.CacheInitializer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stub.server.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The details screen, opened through the router's /details path (as the lists do), with
 * the user's podcasts made on the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class PodcastDetailsScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // Started once for the class and stopped after it, so tasks made by earlier tests stay
            // on the server meanwhile.
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    @Before
    fun signIn() {
        // Setting this to true ends any click block left from an earlier tap, the same step the
        // edit test repeats before its second compose tap, so each test's first tap is handled.
        DebouncedClickListener.enabled = true
        PlaybackFixture.signIn()
    }

    private val text = "The river runs to the sea. The sea is wide and deep. Boats sail in the morning."

    /**
     * Sends the stored account token; replies with codes of 400 and up are read from the error
     * stream, and a blank reply becomes an empty object.
     */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(PlaybackFixture.server.baseUrl() + path).openConnection() as HttpURLConnection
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

    /** The server's copy of a task, saved as the lists save it (the user's own items are "personal"). */
    private fun saved(id: String, type: String = "personal"): FeedMusic =
        MusicRepo.instance.saveMusic(Gsons.gson.fromJson(call("GET", "v1/task/$id"), FeedMusic::class.java).kind(type), null)

    /** A podcast of the user's list, not yet finished on the server. */
    private fun newPodcast(taskType: String? = null, text: String = this.text): FeedMusic {
        // The task type goes in as a JSON string or, when absent, as a bare null, so the body
        // stays valid JSON: "edit_script" gives "task_type":"edit_script" and null gives
        // "task_type":null.
        val id = call("POST", "v1/task", """{"original_title":"River","task_type":${taskType?.let { "\"$it\"" }}}""")["task_id"].asString
        call("POST", "v1/file/from_text?task_id=$id", JsonObject().apply { addProperty("text", text) }.toString())
        // Saved right after the upload, before the server has finished, so a screen opened on it
        // starts on the status view.
        return saved(id)
    }

    /**
     * JUnit makes a new instance per test, so this list holds only the current test's screens.
     */
    private val opened = mutableListOf<ActivityController<Activity>>()

    /** Screens are closed after each test, so that a reply reaching one late lays out nothing in the next test. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /** The screen the router's /details path starts for this item, created and shown. */
    private fun open(feed: FeedMusic): Activity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the URI of the built intent is used; the router resolves it to the activity for the
        // item.
        val uri = DetailsAction.INSTANCE.buildIntent(feed.id, true, "mine").data!!
        assertTrue(RouterExtensionsKt.startActivityPath(host, uri.toString()).success)
        val started = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(started.component!!.className) as Class<Activity>
        // The controller is stored before returning, then 300 ms of looper time lets the first
        // layout and posted work run.
        return Robolectric.buildActivity(cls, started).setup().also { opened += it }.get().also { idle(300) }
    }

    /**
     * Sets feedType and returns the same item, so it chains inside saved().
     */
    private fun FeedMusic.kind(type: String) = apply { feedType = type }

    /**
     * Moves the paused main looper's clock forward and runs what falls due; no real time passes.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the screen (its 10 s polls included) while real time passes, until done() holds. */
    private fun waitFor(step: Long = 50, timeoutMs: Long = 20_000, state: () -> Any? = { null }, done: () -> Boolean) =
        assertTrue("timed out: ${state()}", PlaybackFixture.runUntil(timeoutMs, step, done))

    /**
     * Visibility prints as the raw constant, 0 for VISIBLE and 8 for GONE.
     */
    private fun PodcastDetailsV2Activity.state() =
        "player ${binding.subtitlePlayer.root.visibility} status ${binding.statusView.visibility} [${transcript()}]"

    private fun PodcastDetailsV2Activity.transcript() = binding.subtitlePlayer.subtitleContentView.text.toString()

    /**
     * The text under the one SelectedSpan, or empty when there is none or several.
     */
    private fun PodcastDetailsV2Activity.highlighted(): String {
        val text = binding.subtitlePlayer.subtitleContentView.text as Spannable
        val span = text.getSpans(0, text.length, PodcastDetailsV2Activity.SelectedSpan::class.java).singleOrNull() ?: return ""
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
    }

    /**
     * Both checks are required, so a screen still showing its status view does not count as
     * showing details.
     */
    private fun PodcastDetailsV2Activity.showsDetails() =
        binding.subtitlePlayer.root.visibility == View.VISIBLE && binding.statusView.visibility == View.GONE

    private fun finished(feed: FeedMusic): PodcastDetailsV2Activity {
        // The server is polled until completed and only then is the copy saved, so the screen
        // opens on a finished podcast.
        waitFor { call("GET", "v1/task/${feed.id}")["status"].asString == "completed" }
        return open(saved(feed.id)) as PodcastDetailsV2Activity
    }

    @Test
    fun openAPodcastPlaySeekChangeSpeedAndFollowTheTranscript() {
        val screen = finished(newPodcast())
        waitFor(state = { screen.state() }) { screen.showsDetails() && screen.transcript().contains("Boats sail") }
        val player = screen.binding.subtitlePlayer
        assertEquals("River", player.subtitleTitle.text.toString())
        assertEquals(View.VISIBLE, player.subtitleEditButton.visibility)

        PlaybackFixture.bindMusicService()
        player.filePlay.performClick()
        // Both the controller's state and the play button's selected flag must agree before the
        // test goes on.
        waitFor { PodcastController.getEventsLiveData().value is PlaybackState.Playing && player.filePlay.isSelected }
        // The bar and the highlighted line follow the playback.
        waitFor { player.seekBar.progress > 0 && screen.highlighted() == "The sea is wide and deep." }

        // Dragging the bar to the last line's start seeks there; the transcript follows.
        val feed = MusicRepo.instance.findMusic(screen.intent.data!!.getQueryParameter("task_id")!!)!!
        val last = feed.content!!.last()
        // Start and stop tracking surround the change as a drag would; setting the progress alone
        // calls neither.
        shadowOf(player.seekBar).onSeekBarChangeListener.onStartTrackingTouch(player.seekBar)
        // 100 past the last line's start lands inside that line, so the position reaches at least
        // beginTile and the highlight moves to it.
        player.seekBar.progress = last.beginTile.toInt() + 100
        shadowOf(player.seekBar).onSeekBarChangeListener.onStopTrackingTouch(player.seekBar)
        waitFor { PodcastController.getPositionFlow().value.currentPosition >= last.beginTile }
        waitFor { screen.highlighted() == "Boats sail in the morning." }

        // The speed button opens the speed sheet; 1.5x there plays the podcast at 1.5x.
        player.filePlaybackSpeed.performClick()
        idle(300)
        // The sheet is found by its fragment tag after the 300 ms idle let the fragment
        // transaction run.
        val sheet = screen.supportFragmentManager.findFragmentByTag("playback_speed") as PlaybackSpeedDialogFragment
        val levels = sheet.requireView().findViewById<SeekBar>(R.id.n8)!!
        // Calls ProgressBar's setProgressInternal by reflection with fromUser true and animate
        // false, so listeners see a change made by the user; the wait below checks that level 750
        // gives 1.5x.
        ReflectionHelpers.callInstanceMethod<Any>(levels, "setProgressInternal",
            ClassParameter.from(Int::class.javaPrimitiveType, 750), ClassParameter.from(Boolean::class.javaPrimitiveType, true),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        waitFor { PodcastController.getPlaybackSpeed() == 1.5f && player.filePlaybackSpeed.isSelected }
        PodcastController.pause()
        waitFor { PodcastController.getEventsLiveData().value is PlaybackState.Pause && !player.filePlay.isSelected }
    }

    @Test
    fun aPodcastBeingMadeShowsItsProgressThenPlays() {
        // Opened right after the upload, so the status view shows and the player is hidden.
        val screen = open(newPodcast()) as PodcastDetailsV2Activity
        assertEquals(View.VISIBLE, screen.binding.statusView.visibility)
        assertEquals(View.GONE, screen.binding.subtitlePlayer.root.visibility)
        // The screen asks again every 10 s until the podcast is done, then shows and plays it.
        waitFor(step = 1000, state = { screen.state() }) { screen.showsDetails() }
        assertTrue(screen.transcript().contains("The sea is wide and deep."))
        PlaybackFixture.bindMusicService()
        screen.binding.subtitlePlayer.filePlay.performClick()
        waitFor { PodcastController.getEventsLiveData().value is PlaybackState.Playing }
        PodcastController.pause()
        waitFor { PodcastController.getEventsLiveData().value is PlaybackState.Pause }
    }

    @Test
    fun editTheScriptAndHaveTheAudioMadeAgain() {
        val feed = newPodcast("edit_script")
        // script_completed means the script exists but no audio yet, so the status view shows the
        // lines to edit.
        waitFor { call("GET", "v1/task/${feed.id}")["status"].asString == "script_completed" }
        val screen = open(feed) as PodcastDetailsV2Activity
        val status = screen.binding.statusView
        // Rows exist only after layout; ?: 0 keeps waiting while the list has not been found.
        waitFor { status.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        // The title to edit sits below the screen's back button.
        val back = screen.binding.backButton
        // getLocationInWindow writes x and y into the array and [1] is y; the title's top must be
        // at or below the back button's bottom edge.
        val titleTop = IntArray(2).also(status.findViewById<View>(R.id.edit_title)!!::getLocationInWindow)[1]
        assertTrue(titleTop >= IntArray(2).also(back::getLocationInWindow)[1] + back.height)
        // Edit: the first line is rewritten, then "compose" saves the script and makes the audio.
        status.findViewById<View>(R.id.edit_button)!!.performClick()
        idle(300)
        val line = status.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).findViewById<EditText>(R.id.content_edit)!!
        line.requestFocus()
        line.setText("The river is cold.")
        status.findViewById<View>(R.id.compose_button)!!.performClick()
        // Safe calls all along the path keep waiting, instead of throwing, while the server's
        // first content line is missing or still old.
        waitFor { call("GET", "v1/task/${feed.id}")["content"]?.asJsonArray?.get(0)?.asJsonObject?.get("content")?.asString == "The river is cold." }
        // The second compose tap is made only once the button is enabled again.
        waitFor { status.findViewById<View>(R.id.compose_button)!!.isEnabled }
        // The user taps again later: the last tap's 200 ms click block is over.
        DebouncedClickListener.enabled = true
        status.findViewById<View>(R.id.compose_button)!!.performClick()
        waitFor(step = 1000, state = { screen.state() }) { screen.showsDetails() }
        // Both checks together show that the new line replaced the old one rather than being added
        // to it.
        assertTrue(screen.transcript(), screen.transcript().contains("The river is cold.") && !screen.transcript().contains("runs to the sea"))
    }

    @Test
    fun renameThePodcast() {
        val screen = finished(newPodcast())
        waitFor { screen.showsDetails() }
        val player = screen.binding.subtitlePlayer
        player.subtitleEditButton.performClick()
        idle(300)
        // The rename dialog is found by its tag; its view holds the text field and the confirm
        // button.
        val dialog = screen.supportFragmentManager.findFragmentByTag("edit_title_dialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.msg_edit_text)!!.setText("Down the river")
        dialog.findViewById<View>(R.id.sure_button)!!.performClick()
        waitFor { player.subtitleTitle.text.toString() == "Down the river" }
        // Also reads the server's copy, so the new title was saved there and not only shown.
        assertEquals("Down the river", call("GET", "v1/task/${screen.intent.data!!.getQueryParameter("task_id")}")["title"].asString)
    }

    @Test
    fun openAReadItem() {
        // Made through read_task and saved with the default personal type; routing it must yield
        // ReaderDetailsActivity.
        val id = call("POST", "v4/task/read_task", """{"original_title":"Notes"}""")["task_id"].asString
        call("POST", "v1/file/from_text?task_id=$id", JsonObject().apply { addProperty("text", text) }.toString())
        waitFor { call("GET", "v1/task/$id")["status"].asString == "completed" }
        val screen = open(saved(id))
        assertTrue(screen is ReaderDetailsActivity)
        waitFor(state = { screen.findViewById<TextView>(R.id.reader_text)!!.text }) {
            screen.findViewById<TextView>(R.id.reader_text)!!.text.contains("The sea is wide and deep.")
        }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.reader_play)!!.visibility)
    }

    @Test
    fun rulesForOtherUsersFailedTasksAndPodcastsTheServerNoLongerHas() {
        // Another user's published podcast opens and plays, but the server keeps it from being renamed.
        val theirs = finished(newPodcast())
        // finished() returns the screen, so the id is read back from its intent.
        val theirId = theirs.intent.data!!.getQueryParameter("task_id")!!
        // Published while still signed in as the owner; the next sign-in makes the test another
        // user.
        call("PUT", "v3/task/$theirId/publish", "{}")
        PlaybackFixture.signIn("13800007777")
        // Saved with the recommend type that another user's list gives it.
        val screen = open(saved(theirId, "recommend")) as PodcastDetailsV2Activity
        waitFor { screen.showsDetails() && screen.transcript().contains("Boats sail") }
        val title = screen.binding.subtitlePlayer.subtitleTitle
        waitFor { screen.binding.subtitlePlayer.subtitleEditButton.visibility == View.VISIBLE }
        screen.binding.subtitlePlayer.subtitleEditButton.performClick()
        idle(300)
        val dialog = screen.supportFragmentManager.findFragmentByTag("edit_title_dialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.msg_edit_text)!!.setText("Mine now")
        dialog.findViewById<View>(R.id.sure_button)!!.performClick()
        // The toast and the unchanged title below show that the refused rename left the old name
        // in place.
        waitFor { ShadowToast.getTextOfLatestToast() == "Renaming failed, please try again" }
        assertEquals("River", title.text.toString())

        // A task that failed (no readable text) shows the failure instead of the player.
        val failed = open(newPodcast(text = "   ")) as PodcastDetailsV2Activity
        // A failed task shows the error container inside the status view, not the player.
        waitFor { failed.binding.statusView.findViewById<View>(R.id.error_container)?.visibility == View.VISIBLE }
        assertFalse(failed.showsDetails())

        // A podcast the server no longer has: the screen says the podcast can't be loaded.
        val deleted = newPodcast()
        // Removed on the server after the local save, so the screen opens on a copy the server no
        // longer has.
        call("DELETE", "v1/task/${deleted.id}")
        val gone = open(deleted) as PodcastDetailsV2Activity
        waitFor { gone.binding.statusView.visibility == View.VISIBLE &&
            gone.binding.statusView.findViewById<TextView>(R.id.error_title)!!.text.toString() == gone.getString(R.string.M4) }
        assertFalse(gone.showsDetails())
    }
}
