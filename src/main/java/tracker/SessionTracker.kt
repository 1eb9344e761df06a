package tracker

import app.tracker2.BaseTracker
import java.util.UUID

/** Telemetry of use sessions: a new session id, reported when the main screen starts one. */
object SessionTracker : BaseTracker() {
    /**
     * Empty until the first start. Each start replaces it with a new random UUID.
     */
    var sessionId: String = ""
        private set

    @JvmStatic
    fun start() {
        sessionId = UUID.randomUUID().toString()
        reportEvent("session", "session_start", mapOf("session_id" to sessionId, "start_time" to System.currentTimeMillis()), false)
    }
}
