package com.talvaro.podcast.tts

import android.os.Looper
import app.config2.ReaderManager
import app.model.RemoteTtsConfig
import com.talvaro.podcast.net.api.ConfigService
import com.talvaro.podcast.tts.engine.httphandler.Authorization
import com.talvaro.podcast.tts.engine.httphandler.BytedanceAuthorization
import com.talvaro.podcast.tts.engine.httphandler.HandlerException
import com.talvaro.podcast.tts.engine.httphandler.MiniMaxiAuthorization
import com.talvaro.podcast.tts.engine.httphandler.RequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.TestServer
import tts.engine.ReaderSegment
import tts.engine.TtsEngine
import java.io.File

/**
 * Text read aloud through the HTTP TTS engines, against the server stand-in, with the credentials
 * the app decrypts from the server's "tts" config entry.
 */
@RunWith(RobolectricTestRunner::class)
class TtsHttpTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    /** The app's way to its TTS credentials: the "tts" entry of the server config, decrypted. */
    private fun authorizations(): List<Authorization> = runBlocking {
        // single() requires exactly one "tts" entry in the server config.
        val entry = ConfigService.INSTANCE.getCommonConfig().blockingGet().filterIsInstance<RemoteTtsConfig>().single()
        // aesInfo is decrypted first to the key and IV, and these decrypt data.
        TtsDecryptUtils.decryptJson(entry.dataOrNull!!, TtsDecryptUtils.decryptKeyAndIv(entry.aesInfoOrNull!!))
    }

    private fun segment(text: String, voice: String = "voice-1") =
        ReaderSegment("feed-1", "p1", "c1", text, 0, text.length, 0, text.length.toLong(), 1000, 0, voice)

    /**
     * Checks the first four bytes for the WAV "RIFF" tag. copyOf pads a shorter file with zeros,
     * so a short file fails instead of throwing.
     */
    private fun isWav(path: String) = File(path).readBytes().copyOf(4).decodeToString() == "RIFF"

    /** Runs block off the main thread while the test thread runs the main looper (the engine reports there). */
    private fun <T> pumpingMain(block: suspend () -> T): T {
        // IO dispatcher keeps the block off the main thread, which only this thread's loop runs.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        val deadline = System.currentTimeMillis() + 30_000
        while (!result.isCompleted) {
            // Cancels the block before failing, so it does not outlive the test.
            if (System.currentTimeMillis() > deadline) result.cancel().also { fail("no result in 30 s") }
            shadowOf(Looper.getMainLooper()).idle()
            // A short sleep keeps the loop from spinning at full speed.
            Thread.sleep(10)
        }
        // Returns the block's value or rethrows its exception.
        return runBlocking { result.await() }
    }

    private fun failure(handler: RequestHandler<*>, segment: ReaderSegment): Throwable? =
        runCatching { runBlocking { handler.executeRequest(handler.buildRequest(segment), segment) } }.exceptionOrNull()

    @Test
    fun textIsReadIntoAudio() {
        val engine = TtsEngine(object : TtsEngine.TtsCallback {
            // Returning null means no segments beyond those appended, so the engine reads only the
            // one given.
            override suspend fun loadSegments(feedId: String, paragraphEndIndex: Long): List<ReaderSegment>? = null
            override fun onRunningChanged(running: Boolean) {}
            override fun onFinished() {}
        })
        engine.setHandlers(authorizations().mapNotNull { RequestHandler.create(it) })
        // Reset before start so the engine uses the default voice.
        ReaderManager.resetVoiceSettings() // the default reader voice, which is free to use
        val segment = segment("A podcast made from your own documents.")
        val result = pumpingMain {
            coroutineScope {
                // UNDISPATCHED starts collecting before start and append, so the first result
                // cannot be missed.
                val first = async(start = CoroutineStart.UNDISPATCHED) { engine.resultChannel.first() }
                assertTrue(engine.start("HS"))
                engine.append(listOf(segment))
                first.await()
            }
        }
        engine.stop()
        assertEquals(segment.cacheKey, result.readerSegment.cacheKey)
        assertTrue(isWav(result.filePath))
    }

    @Test
    fun bytedanceRepliesBecomeAudioOrErrors() {
        val auth = authorizations().filterIsInstance<BytedanceAuthorization>().single()
        val handler = RequestHandler.create(auth)!!
        val segment = segment("Hello there.")
        val path = runBlocking { handler.executeRequest(handler.buildRequest(segment), segment) }
        assertTrue(isWav(path))
        // The same segment again returns the cached file's path without a new request.
        assertEquals(path, runBlocking { handler.requestText(segment.filePath) }) // now served from the cache
        // A code not worth retrying (3010, no voice) fails at once with the server's reply.
        val noVoice = failure(handler, segment("Hello there.", voice = ""))
        assertTrue(noVoice is IllegalStateException && noVoice.message!!.contains("3010"))
        // A rejected token (3001) is tried three times, then the handler gives up.
        assertTrue(failure(RequestHandler.create(auth.copy(accessToken = "wrong"))!!, segment) is HandlerException)
    }

    @Test
    fun miniMaxRepliesBecomeAudioOrErrors() {
        val auth = authorizations().filterIsInstance<MiniMaxiAuthorization>().single()
        val handler = RequestHandler.create(auth)!!
        val segment = segment("Good morning.")
        assertTrue(isWav(runBlocking { handler.executeRequest(handler.buildRequest(segment), segment) }))
        // Codes 1004 (bad key) and 1027 (bad voice) are not retried: the first reply is the error.
        val badKey = failure(RequestHandler.create(auth.copy(accessToken = "wrong"))!!, segment)
        assertTrue(badKey is IllegalStateException && badKey.message!!.contains("1004"))
        val noVoice = failure(handler, segment("Good morning.", voice = ""))
        assertTrue(noVoice is IllegalStateException && noVoice.message!!.contains("1027"))
    }
}
