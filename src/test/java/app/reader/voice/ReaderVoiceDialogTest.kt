/*
 * Walks the path from the voice-limit prompt to speech. It signs in, saves a read item, stores a
 * TTS config and binds the music service. It then routes to the limit path with the feed id, taps
 * the prompt, opens ReaderDetailsActivity from the intent the host started, and picks a voice
 * other than the current one in "reader_voice_dialog". The test then checks that ReaderManager
 * keeps that voice and that TtsController plays a segment with its voiceType. PlaybackFixture
 * holds the server started once for the class.
 */
package app.reader.voice

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.config2.PageRoutes
import app.config2.ReaderManager
import app.dialog.TtsVoiceErrorDialogFragment
import app.feed.TtsConfig
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.net.api.VoiceService
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.ui.details.ReaderDetailsActivity
import login.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer

/**
 * V4: the reader voice is chosen in its dialog from the server's voices, kept, and read with next;
 * the voice-limit prompt opens the dialog on the item's reader screen.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderVoiceDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Stored on the fixture so that its sign-in, task and config helpers use this server.
            PlaybackFixture.server = TestServer.start()
        }
    }

    @Test
    fun choosesTheReaderVoice() {
        PlaybackFixture.signIn("13512012101")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("read", "The river runs to the sea."), null)
        val (data, aesInfo) = PlaybackFixture.ttsConfigEntry()
        // The config row is stored before the reader screen is opened and playback is bound.
        PageRoutes.ttsConfigStore().insert(TtsConfig(0, data, aesInfo))
        PlaybackFixture.bindMusicService()
        // Voice time used up: the prompt's button opens the reader screen with its voice list.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(RouterExtensionsKt.startActivityPath(host, "${TtsVoiceErrorDialogFragment.TTS_LIMIT_PATH}?feed_id=${feed.id}").success)
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = host.supportFragmentManager.fragments.filterIsInstance<TtsVoiceErrorDialogFragment>().single()
        Accounts.click(prompt.requireView().findViewById(R.id.submit_button)!!)
        // The prompt's button only records a started intent on the host, so the reader screen is
        // built from that intent.
        val activity = Robolectric.buildActivity(ReaderDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The voice in use before the dialog acts is kept, so that a different one can be chosen
        // and its change seen.
        val before = ReaderManager.getReaderVoice().voiceTypeAlias
        Accounts.waitUntil { activity.supportFragmentManager.findFragmentByTag("reader_voice_dialog")?.view != null }
        val root = activity.supportFragmentManager.findFragmentByTag("reader_voice_dialog")!!.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)!!
        // More than one voice is needed, or no voice other than the current one could be picked.
        Accounts.waitUntil { (list.adapter?.itemCount ?: 0) > 1 && list.visibility == View.VISIBLE }
        // Without an explicit measure and layout the rows have no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // Another voice than the current one is tapped and confirmed.
        val voices = VoiceService.INSTANCE.fetchVoicesAndCache().blockingGet()
        // The counts match, so an index in voices is also the adapter position tapped below.
        assertEquals(voices.size, list.adapter!!.itemCount)
        val other = voices.indexOfFirst { it.voiceTypeAlias != before }
        Accounts.click(list.findViewHolderForAdapterPosition(other)!!.itemView)
        Accounts.click(root.findViewById<View>(R.id.next_button)!!)
        assertEquals(voices[other].voiceTypeAlias, ReaderManager.getReaderVoice().voiceTypeAlias)
        // The next read-aloud speaks with it.
        activity.findViewById<View>(R.id.reader_play)!!.performClick()
        // runUntil keeps running playback until the segment being spoken carries the chosen
        // voice's voiceType.
        assertTrue(PlaybackFixture.runUntil { TtsController.playPositionState.value.updateSpan?.readerSegment?.voiceType == voices[other].voiceType })
    }
}
