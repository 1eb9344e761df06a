package com.talvaro.podcast.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.model.ApiException
import com.talvaro.podcast.R
import com.talvaro.podcast.net.api.FeedbackApi2
import com.talvaro.podcast.net.api.VersionService
import interceptor.ApiInterceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.server.StubServer
import stub.server.TestServer
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's own server calls, against the server stand-in: the feedback call, the headers every
 * request carries, and how a failed request becomes the message the user sees.
 */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Kept for baseUrl() in the header and 521 checks.
            server = TestServer.start()
        }
    }

    /** What ServiceErrorHandler told the screen (calls answer on OkHttp's threads: wait with shownSoon). */
    private class Shown : ResponseSingleObserver<Any>() {
        /**
         * Each entry is the message shown and its code.
         */
        val messages = mutableListOf<Pair<String?, Int>>()
        var unhandled = 0
        /**
         * Released by the first message; later messages do not wait.
         */
        private val done = CountDownLatch(1)
        override fun showErrorMessage(str: String?, i: Int) {
            messages += str to i
            done.countDown()
        }

        /**
         * Needed only for real calls, whose errors arrive on OkHttp's threads. Fails the test
         * after ten seconds without a message.
         */
        fun shownSoon() = apply { assertTrue(done.await(10, TimeUnit.SECONDS)) }

        override fun onUnhandledError(e: Throwable?) {
            unhandled++
        }
    }

    /**
     * For errors handed in directly; the results are read straight away, without shownSoon.
     */
    private fun shown(e: Throwable) = Shown().also { ServiceErrorHandler.INSTANCE.handle(e, it) }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun feedbackReachesTheServer() {
        FeedbackApi2.INSTANCE.submitFeedbackText("The voices sound great").blockingAwait()
        assertTrue(TestServer.feedback().contains("guest: The voices sound great"))
    }

    @Test
    fun everyRequestCarriesTheCommonHeaders() {
        val sent = mutableListOf<Request>()
        // single() fails if PodcastApi gains a second interceptor. The network interceptor runs
        // after it, so it records the headers as sent.
        val client = OkHttpClient.Builder().addInterceptor(PodcastApi.interceptors.single())
            .addNetworkInterceptor { sent += it.request(); it.proceed(it.request()) }.build()
        val url = server.baseUrl() + "v2/operations_activity"
        // close() releases each response's connection back to the client.
        client.newCall(Request.Builder().url(url).build()).execute().close()
        client.newCall(Request.Builder().url(url).header("Token", "own-token").build()).execute().close()

        val headers = sent[0].headers
        assertEquals("application/json; charset=utf-8", headers["Content-Type"])
        assertEquals("", headers["Token"]) // nobody signed in
        assertEquals("android", headers["Client-Type"])
        assertEquals("1.5.1", headers["Version-Number"])
        assertEquals("podcast", headers["Category"])
        // The Device value must be non-blank and must contain no spaces.
        assertTrue(headers["Device"]!!.isNotBlank() && !headers["Device"]!!.contains(' '))
        assertTrue(headers["Channel"]!!.isNotBlank())
        assertTrue(headers["Time-Zone"]!!.matches(Regex("GMT[+-]\\d\\d:\\d\\d|[+-]\\d{4}"))) // the JVM writes +0000
        // A header the request sets itself replaces the default one.
        assertEquals(listOf("own-token"), sent[1].headers.values("Token"))
    }

    @Test
    fun failedRequestsBecomeMessages() {
        // 404 (the version check when there is no newer version): the server's err_msg, code 404.
        val notFound = Shown().also { VersionService.INSTANCE.checkVersion().subscribe(it) }.shownSoon()
        assertEquals(1, notFound.messages.size)
        assertEquals(404, notFound.messages[0].second)
        assertEquals(0, notFound.unhandled)

        // Another err_msg from the server (400, empty feedback) is shown as sent.
        val empty = Shown().also { FeedbackApi2.INSTANCE.submitFeedbackText(" ").toSingleDefault(Unit).subscribe(it) }.shownSoon()
        assertEquals(400, empty.messages.single().second)
        assertTrue(empty.messages.single().first!!.isNotBlank())

        // 521 (no points left to make a podcast) keeps its code for the screens that branch on it.
        val outOfPoints = OkHttpClient.Builder().addInterceptor(ApiInterceptor()).addInterceptor {
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(521).message("")
                .body("""{"err_msg":"Not enough points to make a podcast"}""".toResponseBody()).build()
        }.build()
        // execute() throws rather than returning the 521 response, hence runCatching.
        val e521 = runCatching { outOfPoints.newCall(Request.Builder().url(server.baseUrl() + "v1/task").build()).execute() }.exceptionOrNull()
        assertEquals(listOf("Not enough points to make a podcast" to 521), shown(e521!!).messages)

        // An error status without err_msg: the general message, code 0, and it is unhandled.
        shown(ApiException(500, null)).run {
            // The 500 status is not passed on: without err_msg the code shown is 0.
            assertEquals(listOf(text(R.string.api_error) to 0), messages)
            assertEquals(1, unhandled)
        }
        shown(SocketTimeoutException()).run {
            assertEquals(listOf(text(R.string.request_timeout) to 0), messages)
            assertEquals(1, unhandled)
        }

        // Any other failure: "no network" while offline, else the unknown-error message.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The message chosen for a plain IOException depends on connectivity, so both cases set
        // the active network's capabilities.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        assertEquals(listOf(text(R.string.unknown_error) to 0), shown(IOException("reset")).messages)
        // Empty capabilities, with no INTERNET capability, count as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shown(IOException("unreachable")).run {
            assertEquals(listOf(text(R.string.network_unavailable) to 0), messages)
            // Being offline is handled, so unlike the cases above nothing counts as unhandled.
            assertEquals(0, unhandled)
        }
    }
}
