/*
 * Sends a mix of throwables to RxJavaPlugins.onError, whose handler App.setupErrorHandler
 * installed at start-up, and records what reaches the current thread's uncaught-exception handler.
 * Only the NullPointerException, IllegalArgumentException and IllegalStateException get through,
 * in the order sent, including one unwrapped from an UndeliverableException. The IO, socket,
 * ModelException, interrupt and other runtime errors are dropped.
 */
package com.talvaro.podcast

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import model.ModelException
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer
import java.io.IOException
import java.net.SocketException

/**
 * The rule App.setupErrorHandler gives RxJava: which undeliverable errors are dropped and which
 * reach the thread's uncaught-exception handler.
 */
@RunWith(RobolectricTestRunner::class)
class AppErrorHandlerTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun ioModelAndInterruptErrorsAreDroppedProgrammingErrorsReachTheThread() {
        val thread = Thread.currentThread()
        // Kept and restored in finally, so a failing assertion does not leave the recorder on the
        // runner's thread.
        val previous = thread.uncaughtExceptionHandler
        val reached = mutableListOf<Throwable>()
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> reached += e }
        try {
            val npe = NullPointerException("npe")
            val iae = IllegalArgumentException("iae")
            val ise = IllegalStateException("ise")
            // Expected to arrive unwrapped: the handler passes on the cause, not the
            // UndeliverableException.
            val wrappedIse = IllegalStateException("wrapped")
            // RxJavaPlugins.onError wraps all but programming errors in UndeliverableException
            listOf(
                IOException("io"), SocketException("socket"), ModelException("model"),
                InterruptedException("interrupted"), UndeliverableException(IOException("wrapped io")),
                RuntimeException("other"), UnsupportedOperationException("other type"),
                npe, iae, ise, UndeliverableException(wrappedIse)
            ).forEach { RxJavaPlugins.onError(it) }
            // List equality checks both which errors arrived and their order.
            assertEquals(listOf<Throwable>(npe, iae, ise, wrappedIse), reached)
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
    }
}
