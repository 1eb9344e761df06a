/*
 * Runs a JDK HttpServer on a free local port and points the podcast.base_url system property at
 * it. The server records every request into a queue and answers with the status held in status.
 * The tests drive EventTracker, TtsTracker and TtsTrackerWrapper, poll the queue for what was
 * sent, and read EventDatabase for the rows left behind. Before each test the tables and the queue
 * are emptied and status is reset to 200, so no rows or failures carry over between tests.
 */
package app.tracker

import app.tracker2.TtsTrackerWrapper
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.talvaro.tracker.room.EventDatabase
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tts.engine.ReaderSegment
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The event tracker and the TTS-usage tracker send their stored batches to the server (here a
 * local JDK HttpServer that the app's base URL points at) and keep them when the upload fails.
 */
@RunWith(RobolectricTestRunner::class)
class TelemetryUploadTest {
    /**
     * path comes from the request URI without its query; clientType is null when no Client-Type
     * header was sent.
     */
    class Request(val method: String, val path: String, val body: String, val clientType: String?)

    companion object {
        /**
         * The handler adds from server threads while the test polls with timeouts, so a blocking
         * queue is used.
         */
        private val requests = LinkedBlockingQueue<Request>()
        /** HTTP status to answer with; 0 drops the connection without an answer. */
        @Volatile
        private var status = 200
        private lateinit var http: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system choose a free port, whose actual value is read later from
            // http.address; a backlog of 0 leaves the system default.
            http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            http.createContext("/") { ex ->
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                requests.add(Request(ex.requestMethod, ex.requestURI.path, body, ex.requestHeaders.getFirst("Client-Type")))
                // Closing without sending headers makes the client see a lost connection instead
                // of an HTTP error.
                if (status == 0) {
                    ex.close()
                    return@createContext
                }
                // Every request gets the same reply; the TTS test looks for "points":7 in it.
                val reply = """{"points":7,"adv_voice_time":30,"adv_voice_total_time":600}""".toByteArray()
                ex.sendResponseHeaders(status, reply.size.toLong())
                ex.responseBody.use { it.write(reply) }
            }
            http.start()
            System.setProperty("podcast.base_url", "http://127.0.0.1:${http.address.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            http.stop(0)
        }

        /**
         * Checks condition every 20 ms for up to 5 seconds; check throws IllegalStateException
         * naming what was awaited.
         */
        private fun waitUntil(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out waiting: $what" }
                Thread.sleep(20)
            }
        }
    }

    @Before
    fun emptyTables() {
        // Deletes every row by spreading the result of getAll into delete.
        EventDatabase.eventDao.run { delete(*getAll().toTypedArray()) }
        EventDatabase.eventDataDao.run { delete(*getAll().toTypedArray()) }
        requests.clear()
        status = 200
    }

    @Test
    fun eventsGoUpInBatchesOfTwentyAndStayWhenTheUploadFails() {
        val dao = EventDatabase.eventDao
        repeat(19) { EventTracker.INSTANCE.recordEvent("click", "play", mapOf("n" to it), false) }
        // Nineteen events are below the batch size, so no request may arrive within 300 ms.
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS))
        EventTracker.INSTANCE.recordEvent("click", "play", mapOf("n" to 19), false)
        // The twentieth event sends all 20 in one batch, in recording order, as the indexes
        // checked below show.
        val batch = requests.poll(5, TimeUnit.SECONDS)!!
        assertEquals("POST /v1/user_event android", "${batch.method} ${batch.path} ${batch.clientType}")
        val events = JsonParser.parseString(batch.body).asJsonArray
        assertEquals(20, events.size())
        assertEquals("play", events[0].asJsonObject["event_name"].asString)
        assertEquals(19, events[19].asJsonObject["properties"].asJsonObject["n"].asInt)
        waitUntil("uploaded rows deleted") { dao.getAll().isEmpty() }

        // refused by the server: the row stays, still marked as being uploaded
        status = 500
        EventTracker.INSTANCE.recordEvent("error", "crash", null, true)
        requests.poll(5, TimeUnit.SECONDS)!!
        // The pause gives the tracker time to handle the 500 before the row is read; the row stays
        // with uploading still true.
        Thread.sleep(200)
        assertEquals(listOf(true), dao.getAll().map { it.uploading })

        // connection lost: the row stays and is marked for sending again; the next flush sends it
        status = 0
        EventTracker.INSTANCE.flushPending()
        // After a dropped connection, the row stays but its uploading flag is cleared, so a later
        // flush can pick it up.
        waitUntil("row kept, not uploading") { dao.getAll().singleOrNull()?.uploading == false }
        status = 200
        requests.clear()
        EventTracker.INSTANCE.flushPending()
        assertEquals("crash", JsonParser.parseString(requests.poll(5, TimeUnit.SECONDS)!!.body).asJsonArray[0].asJsonObject["event_name"].asString)
        waitUntil("resent row deleted") { dao.getAll().isEmpty() }
    }

    @Test
    fun ttsUsageGoesUpPerTaskAndVoiceAndStaysWhenTheUploadFails() {
        val dao = EventDatabase.eventDataDao
        // Segments 0 to 5 belong to feed-a and 6 to 9 to feed-b, and each text is its index. They
        // are joined per task, giving "012345" and "6789".
        for (i in 0 until 10) {
            val feed = if (i < 6) "feed-a" else "feed-b"
            TtsTrackerWrapper.put(ReaderSegment(feed, "p$i", null, "$i", 0, 1, 0, 1, 1, i, "voice-1"))
        }
        val batch = requests.poll(5, TimeUnit.SECONDS)!!
        assertEquals("PUT /v1/user_mum/adv_voice_time", "${batch.method} ${batch.path}")
        val uploads = JsonParser.parseString(batch.body).asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("feed-a:012345", "feed-b:6789"), uploads.map { it["task_id"].asString + ":" + it["text"].asString })
        assertTrue(uploads.all { it["voice_type"].asString == "voice-1" })
        waitUntil("uploaded rows deleted") { dao.getAll().isEmpty() }

        // connection lost: the rows stay and are sent by the next flush, whose answer is returned
        status = 0
        // The upload fails and recordTask returns null; the row is kept and is not marked as
        // uploading.
        val failed = runBlocking { TtsTracker.INSTANCE.recordTask("feed-c", "voice-2", "xy", true) }
        assertNull(failed)
        assertFalse(dao.getAll().single().uploading)
        status = 200
        requests.clear()
        // flushPending returns the server's reply body, so the fixed reply with "points":7 comes
        // back.
        val answer = runBlocking { TtsTracker.INSTANCE.flushPending() }
        assertTrue(answer!!.contains("\"points\":7"))
        assertEquals("feed-c", JsonParser.parseString(requests.poll(5, TimeUnit.SECONDS)!!.body).asJsonArray[0].asJsonObject["task_id"].asString)
        assertTrue(dao.getAll().isEmpty())
    }
}
