/*
 * Wraps a platform SpeechRecognizer. Start checks the microphone permission, lazily creates a
 * single recognizer and asks for partial results, and one listener turns the recognizer's events
 * into Callback calls. The recognizer and callback are held until release, which destroys the
 * recognizer so the next start creates a new one.
 */
package voice

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.core.content.ContextCompat
import app.koin.appContext

/**
 * Speech input for the voice chat, on the platform's speech recognizer: [start] listens until
 * [stop] (or the end of speech), partial and final text go to [Callback.onResult].
 */
class AsrController {

    interface Callback {
        fun onStopped()
        fun onStarted()
        fun onPermissionRequired(permission: List<String>)
        fun onVolumeChanged(volume: Float)
        fun onResult(result: String, isFinal: Boolean)
        fun onSpeechBegin()
        fun onSpeechEnd()
        fun onReady()
        fun onError(message: String, code: Int?)
        fun onCancel()
    }

    private var callback: Callback? = null
    private var recognizer: SpeechRecognizer? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun start() {
        // Without the record-audio permission nothing is created: the caller is told which
        // permission to request, and start returns.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            callback?.onPermissionRequired(listOf(Manifest.permission.RECORD_AUDIO))
            return
        }
        // The recognizer is made once and reused across starts, and its listener is attached only
        // when it is created.
        val engine = recognizer ?: SpeechRecognizer.createSpeechRecognizer(appContext).also {
            it.setRecognitionListener(listener)
            recognizer = it
        }
        engine.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true))
        // onStarted fires right after the request is sent, before the recognizer reports ready
        // through onReady.
        callback?.onStarted()
    }

    fun stop() {
        // Stops capturing audio; results still arrive afterwards through onResults, which then
        // calls onStopped.
        recognizer?.stopListening()
    }

    fun cancel() {
        recognizer?.let {
            it.cancel()
            // onCancel is called only when a recognizer exists.
            callback?.onCancel()
        }
    }

    fun release() {
        recognizer?.destroy()
        recognizer = null
        callback = null
    }

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) { callback?.onReady() }
        override fun onBeginningOfSpeech() { callback?.onSpeechBegin() }
        override fun onRmsChanged(rmsdB: Float) { callback?.onVolumeChanged(rmsdB) }
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() { callback?.onSpeechEnd() }
        // An error ends the session, so onStopped follows it; the code is the platform's error
        // constant.
        override fun onError(error: Int) {
            callback?.onError("speech recognition error $error", error)
            callback?.onStopped()
        }
        override fun onResults(results: Bundle?) {
            callback?.onResult(text(results), true)
            callback?.onStopped()
        }
        override fun onPartialResults(partialResults: Bundle?) { callback?.onResult(text(partialResults), false) }
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    /**
     * Takes the first recognition hypothesis; a missing bundle or an empty list gives an empty
     * string.
     */
    private fun text(results: Bundle?): String =
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: ""
}
