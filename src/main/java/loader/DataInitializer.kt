package loader

import app.tracker2.TrackerWrapper
import app.tracker2.TtsTrackerWrapper

/**
 * Last step of App.onCreate: sends the telemetry that earlier runs stored but did not upload.
 */
object DataInitializer {
    /**
     * Runs once per start; the two trackers are flushed one after the other.
     */
    fun init() {
        TrackerWrapper.flushInBackground()
        TtsTrackerWrapper.flush()
    }
}
