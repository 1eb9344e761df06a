package speech

import android.app.Application
import com.bytedance.speech.speechengine.SpeechEngineGenerator

/**
 * Prepares the speech engine SDK once per process, as the SDK requires before any engine
 * (app.speech) is created.
 */
object SpeechService {
    fun init(application: Application) {
        // The application is passed as both of the SDK's arguments.
        SpeechEngineGenerator.PrepareEnvironment(application, application)
    }
}
