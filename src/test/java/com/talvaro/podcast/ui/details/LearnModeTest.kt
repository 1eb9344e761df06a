/*
 * Drives the learn-mode screen end to end under Robolectric against a local test server. open()
 * signs in, stores a podcast made from the bee text, routes to /learn_mode and waits for the
 * player to show. The voice test grants the microphone, scripts the words the speech engine will
 * hear, then presses and releases the voice button with synthetic touches. It waits until answer
 * audio has been written to an AudioTrack and the question view has closed again. The second test
 * leaves the microphone ungranted and checks that a press only asks for the permission, while the
 * @After hook clears the scripted words between tests.
 */
package com.talvaro.podcast.ui.details

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.feed.FeedMusic
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import databinding.ActivityLearnModeBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import stub.server.TestServer
import java.time.Duration

/** V6: learn mode (/learn_mode?feed_id=...): ask about a podcast by voice and hear the answer. */
@RunWith(RobolectricTestRunner::class)
class LearnModeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the whole class, so every test in it talks to the same server
            // instance through the fixture.
            PlaybackFixture.server = TestServer.start()
        }
    }

    private val text = "Bees make honey from the nectar of flowers. A hive holds one queen and many workers. " +
        "Honey keeps for years because it holds little water. Workers dance to show where flowers are."

    @After
    fun silence() = SpeechEngineGenerator.setSpokenWords(null)

    /**
     * Returns the screen together with a binding to its views, and fails the test if routing
     * fails, the route path is not /learn_mode, or the player never becomes visible.
     */
    private fun open(): Pair<LearnModeActivity, ActivityLearnModeBinding> {
        PlaybackFixture.signIn("13800001201")
        val feed = PlaybackFixture.task(FeedMusic.TYPE_PODCAST, text)
        MusicRepo.instance.saveMusic(feed, null)
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Robolectric does not launch what the caller starts; it only records the intent, which is
        // taken back with nextStartedActivity and used to build the screen by hand.
        assertTrue(RouterExtensionsKt.startActivityIntent(caller, LearnModeActivity.buildRouteIntent(feed.id)).success)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals("/learn_mode", intent.data?.path)
        val activity = Robolectric.buildActivity(LearnModeActivity::class.java, intent).setup().get()
        // The first child of android.R.id.content is the view the activity set as its content, so
        // bind() wraps the activity's own views instead of inflating new ones.
        val binding = ActivityLearnModeBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertTrue(PlaybackFixture.runUntil { binding.playerContainer.visibility == View.VISIBLE })
        return activity to binding
    }

    /**
     * Sends one event at the view's point (10, 10), with equal down and event times. A press and a
     * release are separate calls, so the test can check the screen while the button is held.
     */
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    @Test
    fun askByVoiceAndHearTheAnswer() {
        val (_, binding) = open()
        assertTrue(binding.contentView.text.contains("Honey keeps for years"))
        // Without this grant a press only requests the permission, as
        // withoutTheMicrophoneNoQuestionStarts shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val audio = mutableListOf<Int>()
        // Records the size of every block of data written to an AudioTrack; a non-empty list means
        // the spoken answer was played.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> audio += data.size }
        SpeechEngineGenerator.setSpokenWords("Why does honey keep so long?")
        // Advances the main looper's clock by one second, so work the screen posted with a delay
        // of up to a second runs before the press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(250) // a press in the screen's first 200 ms (wall clock) is ignored

        // Hold the voice button, speak, let go: the chat opens and the question goes to the server.
        touch(binding.voiceButton, MotionEvent.ACTION_DOWN)
        // Runs the tasks the press posted, so the question view is checked after the screen has
        // reacted and before the release.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.askQuestionView.visibility)
        touch(binding.voiceButton, MotionEvent.ACTION_UP)
        // The answer is read aloud; when it has been heard the chat closes again.
        assertTrue(PlaybackFixture.runUntil { audio.isNotEmpty() && binding.askQuestionView.visibility == View.GONE })
        // The first answer must arrive as more than one write.
        assertTrue(audio.size >= 2)

        // A second question is answered aloud too, and the chat closes once more.
        val heard = audio.size
        SpeechEngineGenerator.setSpokenWords("What do the workers do?")
        Thread.sleep(250)
        touch(binding.voiceButton, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.askQuestionView.visibility)
        touch(binding.voiceButton, MotionEvent.ACTION_UP)
        assertTrue(PlaybackFixture.runUntil { audio.size > heard && binding.askQuestionView.visibility == View.GONE })
    }

    @Test
    fun withoutTheMicrophoneNoQuestionStarts() {
        val (activity, binding) = open()
        // Robolectric grants no runtime permission unless a test does, so this press meets a
        // missing RECORD_AUDIO permission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(binding.voiceButton, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        // The permission is asked for and the chat stays closed.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO),
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        assertEquals(View.GONE, binding.askQuestionView.visibility)
    }
}
