package app.tracker2

/**
 * Where the trackers (BaseTracker subclasses) send their events: the app's event telemetry.
 */
object TrackManager {
    /**
     * All arguments, urgent included, are passed on unchanged.
     */
    fun track(type: String, name: String, properties: Any?, urgent: Boolean) {
        TrackerWrapper.trackEvent(type, name, properties, urgent)
    }
}
