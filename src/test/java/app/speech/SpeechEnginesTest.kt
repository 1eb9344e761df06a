package app.speech

import android.Manifest
import android.os.Looper
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import org.robolectric.RuntimeEnvironment
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import stub.server.TestServer
import java.time.Duration

/**
 * The speech engines under learn mode: recognition needs the microphone permission and hands back
 * what was said (or reports silence); synthesis plays audio for each piece of the text and marks
 * the piece being spoken.
 */
@RunWith(RobolectricTestRunner::class)
class SpeechEnginesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private val events = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun clearWords() = SpeechEngineGenerator.setSpokenWords(null)

    private val asrListener = object : AsrEngineWrapper.AsrListener {
        override fun onResult(text: String, isFinal: Boolean) { events += "result:$text:$isFinal" }
        override fun onVolume(volume: Float) {}
        override fun onPermissionsNeeded(permissions: List<String>) { events += "permissions:$permissions" }
        override fun onCancel() { events += "cancel" }
        override fun onInitFailed() { events += "initFailed" }
        override fun onEngineError() { events += "engineError" }
        override fun onInitSucceeded() { events += "init" }
        override fun onEngineStop() { events += "stop" }
        override fun onEngineStart() { events += "start" }
        override fun onErrorCode(message: String, code: Int?) { events += "error:$code" }
    }

    @Test
    fun recognitionNeedsTheMicrophoneThenHandsBackTheWordsOrSilence() {
        val asr = AsrEngineWrapper()
        asr.initialize(asrListener)
        // Initialization reports success synchronously.
        assertEquals(listOf("init"), events)

        // Permission refused: the engine does not start and the listener is asked for it.
        asr.restartEngine()
        // The engine's callbacks are posted to the main looper, so they appear only after idling.
        idle()
        assertEquals("permissions:[${Manifest.permission.RECORD_AUDIO}]", events.last())
        // A start refused for lack of permission leaves the engine not busy.
        assertEquals(false, asr.busy)

        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO)
        SpeechEngineGenerator.setSpokenWords("what is the main idea")
        events.clear()
        asr.restartEngine()
        idle()
        // While the press lasts, the words arrive as a partial result (isFinal false).
        assertEquals(listOf("start", "result:what is the main idea:false"), events)
        asr.releaseTouch()
        idle()
        // Releasing the press turns the same words into the final result, followed by a stop.
        // drop(2) skips the two events already checked.
        assertEquals(listOf("result:what is the main idea:true", "stop"), events.drop(2))

        // Nothing said: error 1013 and a stop; a release with no press is a cancel.
        SpeechEngineGenerator.setSpokenWords(null)
        events.clear()
        asr.restartEngine()
        // The press is released straight after starting, with no words set.
        asr.releaseTouch()
        idle()
        // With nothing said, the engine reports code 1013 and then stops.
        assertEquals(listOf("start", "error:1013", "stop"), events)
        // With no press active, a release is a cancel, and it is reported without idling.
        asr.releaseTouch()
        assertEquals("cancel", events.last())
    }

    @Test
    fun synthesisPlaysEachPieceAndMarksTheOneBeingSpoken() {
        val audio = mutableListOf<Int>()
        // The size of every AudioTrack write is recorded, one entry per track.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> audio += data.size }
        val highlights = mutableListOf<String>()
        var finished: String? = null
        val tts = TtsEngineWrapper()
        tts.initialize(object : TtsEngineWrapper.TtsListener {
            override fun onHighlight(text: Spannable) {
                // Every highlight has exactly one color span. At play start the span is empty
                // (start equals end), which gives "".
                val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
                highlights += text.substring(text.getSpanStart(span), text.getSpanEnd(span))
            }
            override fun onFatalError() {}
            override fun onPlayFinished(text: String?) { finished = text }
            override fun onPause() {}
            override fun onFocusGained() {}
            override fun onFocusLost() {}
            override fun onErrorCode(message: String, code: Int?) {}
        })
        // The comma splits the text into "Hello there" (11 characters) and "Two pieces" (10
        // characters).
        tts.start("Hello there,Two pieces")
        // Advancing the clock 5 s lets both pieces play to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertEquals("Hello there,Two pieces", finished)
        // One track per piece, 60 ms of 16 kHz 16-bit audio per character.
        assertEquals(listOf(11 * 1920, 10 * 1920), audio)
        // Play start marks nothing yet, half-way marks half the piece, the end marks all of it.
        assertEquals(listOf("", "Hello ", "Hello there", "", "Two p", "Two pieces"), highlights)
        assertTrue(!tts.busy)
    }
}
