/*
 * Tests PodcastDetailsActivity against a local test server. Helpers create a task over HTTP,
 * upload its text, fetch the server's copy, save it locally with a feed type and open the screen
 * on its id. The first test follows one podcast from the status view to the player, plays it
 * through the bound music service and checks that the marked span opens the text. The second
 * checks another user's podcast, a failed task, a task deleted on the server and an id never
 * stored. Waits poll runUntil every 50 ms up to a 30 s default and fail the test on timeout.
 */
package com.talvaro.podcast.ui.details

import android.text.Spannable
import android.view.View
import android.widget.SeekBar
import app.clipboard.TimeUtils
import app.feed.FeedMusic
import app.gson.Gsons
import app.media.playback.CurrentMediaHolder
import app.repo.MusicRepo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.PodcastController
import com.talvaro.podcast.media.RealTimeAudioTrack
import login.Accounts
import mmkv.CacheInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.TestServer
import java.net.HttpURLConnection
import java.net.URL

/** The older details screen (PodcastDetailsActivity) follows a podcast being made, then plays it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class OldDetailsScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            // One server for the whole class; it is not stopped here, so tasks and accounts from
            // one test remain for the next.
            PlaybackFixture.server = TestServer.start()
        }
    }

    /**
     * Sends the request with the token the sign-in stored under account_token and returns the
     * reply as a JSON object, or an empty object when the body is blank.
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
        // HttpURLConnection throws when reading inputStream for codes of 400 and up, so those
        // replies are read from errorStream and still yield the server's error body.
        val reply = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return if (reply.isBlank()) JsonObject() else JsonParser.parseString(reply).asJsonObject
    }

    /** A podcast of the user's, made on the server from [text], saved as the lists save it. */
    private fun podcast(text: String, type: String = "personal"): FeedMusic {
        // The order matters: the upload names the id this call returned, and the fetch that
        // follows captures the server's status at that moment, normally not finished yet.
        val id = call("POST", "v1/task", """{"original_title":"River"}""")["task_id"].asString
        call("POST", "v1/file/from_text?task_id=$id", JsonObject().apply { addProperty("text", text) }.toString())
        // feedType is set only on the local copy before saving; it decides which rules the screen
        // applies, as the recommend case in the second test shows.
        val feed = Gsons.gson.fromJson(call("GET", "v1/task/$id"), FeedMusic::class.java).apply { feedType = type }
        return MusicRepo.instance.saveMusic(feed, null)
    }

    /**
     * Builds the screen straight from its own intent for the id, without going through the router.
     */
    private fun open(feed: FeedMusic) =
        Robolectric.buildActivity(PodcastDetailsActivity::class.java, PodcastDetailsActivity.createIntent(feed.id)).setup().get()

    /**
     * Fails the test when done() has not held within the limit; runUntil checks it every 50 ms.
     */
    private fun waitFor(timeoutMs: Long = 30_000, done: () -> Boolean) = assertTrue(PlaybackFixture.runUntil(timeoutMs, 50, done))

    /**
     * Returns the text under the single SelectedSpan, or an empty string when there is none or
     * more than one, since singleOrNull gives null in both cases.
     */
    private fun PodcastDetailsActivity.marked(): String {
        val text = binding.contentView.text as Spannable
        val span = text.getSpans(0, text.length, PodcastDetailsActivity.SelectedSpan::class.java).singleOrNull() ?: return ""
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
    }

    @Test
    fun followAPodcastBeingMadeThenPlayItWithItsChapterMarked() {
        PlaybackFixture.signIn("13512012002")
        val screen = open(podcast("The river runs to the sea.\n\nThe sea is wide and deep.\n\nBoats sail in the morning."))
        // Being made: the status shows until the server has finished it, then the player and the text.
        assertEquals(View.VISIBLE, screen.binding.statusContainer.visibility)
        assertEquals(View.GONE, screen.binding.playerContainer.visibility)
        waitFor { screen.binding.playerContainer.visibility == View.VISIBLE && screen.binding.contentView.text.contains("Boats sail") }
        assertEquals("River", screen.binding.title.text.toString())
        assertEquals(View.VISIBLE, screen.binding.groupChat.visibility)

        // Bound after the screen has shown its player and before the play tap that needs it.
        PlaybackFixture.bindMusicService()
        Accounts.click(screen.binding.playButton)
        waitFor { PodcastController.getEventsLiveData().value is PlaybackState.Playing && screen.binding.playButton.isSelected }
        waitFor { screen.binding.seekBar.progress > 0 && screen.marked().isNotEmpty() }
        // The first argument is the failure message, so a failed check shows what was marked; just
        // after playback starts the mark must begin at the start of the text.
        assertTrue(screen.marked(), screen.binding.contentView.text.startsWith(screen.marked()))
        PodcastController.pause()
        waitFor { !screen.binding.playButton.isSelected }
    }

    @Test
    fun rulesForOtherUsersPodcastsFailedTasksAndPodcastsTheServerNoLongerHas() {
        PlaybackFixture.signIn("13512012003")
        // Another user's podcast (the recommend list) opens on its player at once, without chat;
        // while the player holds something else, it shows no position and a seek does nothing.
        CurrentMediaHolder.currentMediaId = "someone-elses"
        val theirs = open(podcast("The river runs to the sea.", "recommend"))
        assertEquals(View.VISIBLE, theirs.binding.playerContainer.visibility)
        assertEquals(View.GONE, theirs.binding.groupChat.visibility)
        val zero = TimeUtils.INSTANCE.formatDuration(0)
        assertEquals(zero, theirs.binding.startTime.text.toString())
        // Setting the progress and then calling the stop-tracking callback stands for a finished
        // drag; the start time staying at zero shows the seek was ignored.
        theirs.binding.seekBar.progress = 500
        shadowOf(theirs.binding.seekBar).onSeekBarChangeListener.onStopTrackingTouch(theirs.binding.seekBar)
        assertEquals(zero, theirs.binding.startTime.text.toString())
        assertFalse(theirs.binding.playButton.isSelected)

        // A task that failed (no readable text) shows the failure instead of the player.
        val failed = open(podcast("   "))
        // Pending and scripting titles are excluded, so the wait passes only once the status shows
        // a later state.
        waitFor { failed.getFeedStatus() == View.VISIBLE && failed.binding.statusTitle.text.isNotEmpty() &&
            failed.binding.statusTitle.text.toString() != failed.getString(R.string.status_pending) &&
            failed.binding.statusTitle.text.toString() != failed.getString(R.string.status_scripting) }
        assertEquals(View.GONE, failed.binding.playerContainer.visibility)

        // A podcast the server no longer has: the screen says so.
        val deleted = podcast("Boats sail in the morning.")
        // Deleted on the server after the local save, so the phone still holds a copy that the
        // screen opens.
        call("DELETE", "v1/task/${deleted.id}")
        val gone = open(deleted)
        waitFor { gone.binding.statusTitle.text.toString() == gone.getString(R.string.feed_unavailable) }
        assertEquals(View.GONE, gone.binding.playerContainer.visibility)

        // A link to a podcast this phone never stored says so too, and back still closes it.
        val unknown = Robolectric.buildActivity(PodcastDetailsActivity::class.java, PodcastDetailsActivity.createIntent("no-such-task")).setup().get()
        assertEquals(unknown.getString(R.string.feed_unavailable), unknown.binding.statusTitle.text.toString())
        Accounts.click(unknown.binding.backButton)
        assertTrue(unknown.isFinishing)
    }

    private fun PodcastDetailsActivity.getFeedStatus() = binding.statusContainer.visibility
}
