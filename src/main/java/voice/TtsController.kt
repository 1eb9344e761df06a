/*
 * Speaks voice-chat answers through the platform TextToSpeech engine and reports its progress to
 * one Callback. init creates the engine; only when the engine reports success are rate and pitch
 * applied, and the callback then hears onConnected followed by onReady. speak files each text
 * under a fresh utterance id in texts, and the progress listener looks texts up by that id to
 * colour the spoken part and to hand back the finished text. Every listener event is posted to the
 * main thread. setCallback must come before init, or the init events are lost.
 */
package voice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.koin.appContext

/**
 * Spoken answers of the voice chat, on the platform's text-to-speech engine with the podcast's
 * chat voice settings. [Callback.onSpeakProgress] gets the text with the part spoken so far
 * coloured.
 */
class TtsController {

    /**
     * Listener events are posted to the main thread. init's events come straight from the engine's
     * init listener.
     */
    interface Callback {
        fun onConnected()
        fun onStopped()
        fun onPaused()
        fun onResumed()
        fun onSpeakStart()
        fun onNetworkError()
        fun onBufferStart()
        fun onSpeakFinished(text: String?)
        fun onSpeakStopped()
        fun onReady()
        fun onSpeakProgress(text: Spannable)
        fun onError(message: String, code: Int?)
    }

    /**
     * Null until setCallback and again after release. Every call goes through ?., so events with
     * no callback are dropped.
     */
    private var callback: Callback? = null
    private var engine: TextToSpeech? = null
    /**
     * False until the engine's init reports SUCCESS. speak refuses to run while it is false.
     */
    private var ready = false
    /**
     * Volume sent with every utterance in the speak bundle, kept from the last init.
     */
    private var volume = 1f
    /**
     * Utterance id to the text spoken under it. speak adds an entry, onDone removes it, and
     * onRangeStart only reads it.
     */
    private val texts = HashMap<String, String>()
    // Engine callbacks come on its own thread; the screen hears them on the main thread.
    private val main = Handler(Looper.getMainLooper())

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Starts the engine; the voice name and type are the podcast's chat voice, kept as chosen. */
    fun init(voiceName: String?, voiceType: String?, speed: Float, volume: Float, pitch: Float) {
        // Stored before the engine exists because speak reads it for every later utterance.
        this.volume = volume
        // The init lambda runs only after construction returns, so engine is already assigned when
        // it calls setSpeechRate.
        engine = TextToSpeech(appContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) {
                engine?.setSpeechRate(speed)
                engine?.setPitch(pitch)
                callback?.onConnected()
                callback?.onReady()
            } else {
                // A failed init passes the engine's status as the error code. ready stays false,
                // so later speak calls report onNetworkError.
                callback?.onError("text to speech unavailable", status)
            }
        }.also { it.setOnUtteranceProgressListener(progress) }
    }

    fun speak(text: String) {
        val tts = engine
        // With no engine (before init, after release) or an engine not yet ready, nothing is
        // spoken and the callback hears onNetworkError.
        if (tts == null || !ready) {
            callback?.onNetworkError()
            return
        }
        // The id is the key that links the listener's events back to this text in texts.
        val id = System.nanoTime().toString()
        texts[id] = text
        // QUEUE_FLUSH drops whatever is playing or queued, so only the newest text is heard.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume) }, id)
    }

    fun stop() {
        // onSpeakStopped is sent only when something was actually speaking. onStopped is sent on
        // every call.
        if (engine?.isSpeaking == true) {
            engine?.stop()
            callback?.onSpeakStopped()
        }
        callback?.onStopped()
    }

    /**
     * After release, engine and callback are null, so speak reports nothing and init must run
     * again before speaking.
     */
    fun release() {
        engine?.shutdown()
        engine = null
        callback = null
    }

    private val progress = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            main.post { callback?.onSpeakStart() }
        }

        override fun onDone(utteranceId: String?) {
            // Removing the entry here frees the text. An id not in texts gives
            // onSpeakFinished(null).
            main.post { callback?.onSpeakFinished(texts.remove(utteranceId)) }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            main.post { callback?.onError("speaking failed", null) }
        }

        override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
            // Ranges for an id not in texts are ignored.
            val text = texts[utteranceId] ?: return
            // Everything from 0 to end is coloured and start is ignored. For "Hi there" and a
            // range of 3..8, all 8 characters are coloured. end is capped at the text length.
            val spoken = SpannableString(text).apply {
                setSpan(ForegroundColorSpan(0xFF5B6CFF.toInt()), 0, end.coerceAtMost(text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            main.post { callback?.onSpeakProgress(spoken) }
        }
    }
}
