/*
 * Reports TTS reading segments and flushes pending TTS records through TtsTracker. It runs this
 * work as coroutines on one dedicated executor thread, so launched jobs run one at a time.
 * sendVoiceTime initialises TtsTracker with the voice-time endpoint. put records a segment and
 * passes any InviteResult parsed from the response to AppCleaner.
 */
package app.tracker2

import app.account.AppCleaner
import app.config2.HintPolicy
import app.config2.PageRoutes
import app.interceptor.RequestInterceptor
import app.model.InviteResult
import app.tracker.TtsTracker
import com.talvaro.podcast.ext.jsonToObject
import com.talvaro.podcast.net.HttpClientProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import tts.engine.ReaderSegment
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

object TtsTrackerWrapper: CoroutineScope {

    private fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RequestInterceptor())

    }

    /**
     * The getter reads scope on each call, so the dispatcher declared at the bottom is already set
     * by the time launch uses it.
     */
    override val coroutineContext: CoroutineContext get() = scope

    fun flush() {
        if (!HintPolicy.devMode()) return
        launch {
            TtsTracker.INSTANCE.flushPending()
        }
    }

    fun sendVoiceTime() {
        TtsTracker.INSTANCE.init(PageRoutes.baseUrl() + "v1/user_mum/adv_voice_time", HttpClientProvider.INSTANCE.buildClient(::configureClient))
    }

    fun put(readerSegment: ReaderSegment) {
        // The segment's fields are copied on the caller's thread before the coroutine starts.
        val feedId = readerSegment.feedId
        val voiceType = readerSegment.voiceType
        val content = readerSegment.content
        launch {
            val t = TtsTracker.INSTANCE
                .recordTask(
                    feedId, voiceType,
                    content, false
                )

            (t.jsonToObject<InviteResult>())?.let { i ->
                AppCleaner.handleInviteResult(i)
            }
        }

    }

    private val scope = Executors
        .newSingleThreadExecutor { Thread(it, "TtsTrackerWrapper") }
        .asCoroutineDispatcher()


}
