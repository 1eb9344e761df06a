package tracker

import app.tracker2.BaseTracker

/** Telemetry of the app's starts: one "app_start" event each time the main screen is created. */
object AppTracker : BaseTracker() {
    @JvmStatic
    fun start() {
        // One event per call. Callers call this when the main screen is created.
        reportEvent("app", "app_start", null, false)
    }
}
