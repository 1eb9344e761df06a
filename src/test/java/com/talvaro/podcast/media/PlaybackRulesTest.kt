/*
 * Checks two playback rules without running a player. The first is which sentences
 * TtsController.processReaderContent reads from a text position. The second is how FeedMusic forms
 * a playable URL and what a new download row holds. The stub server is started for the class
 * because playableUrl is built on its base URL.
 */
package com.talvaro.podcast.media

import app.config2.GuideFeed
import app.feed.FeedMusic
import app.repo.FeedRepo
import com.talvaro.podcast.markdownreader.Paragraph
import com.talvaro.podcast.tts.TtsController
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PlaybackRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    @Test
    fun readingResumesFromTheSentenceHoldingThePosition() {
        // The first paragraph covers 0..30 and the second 31..45, both in feed "f" and chunk "c0".
        val first = Paragraph("p1", 0, "c0", "One fish swims. Two fish dive.", "f", 0, 30, 50)
        val second = Paragraph("p2", 0, "c0", "Red fish rest.", "f", 31, 45, 50)
        // processReaderContent suspends, and the app's dispatchers post to the main thread, so it
        // runs through onMain.
        fun next(position: Long, parsing: Boolean = false) = PlaybackFixture.onMain {
            TtsController.processReaderContent(position, listOf(first, second), parsing, "v").map { it.content.trim() }
        }

        assertEquals(listOf("One fish swims.", "Two fish dive.", "Red fish rest."), next(0))
        // A position inside the second sentence skips the first one.
        assertEquals(listOf("Two fish dive.", "Red fish rest."), next(20))
        // Position 35 falls in the second paragraph, so the whole first one is skipped.
        assertEquals(listOf("Red fish rest."), next(35))
        // Loading more text keeps every sentence.
        assertEquals(3, next(35, parsing = true).size)
        // Empty input gives an empty list.
        assertEquals(emptyList<Any>(), PlaybackFixture.onMain { TtsController.processReaderContent(0, emptyList(), false, "v") })
    }

    @Test
    fun audioUrlsAndDownloadRows() {
        // Server items play from the server's base URL; the built-in guide from the app's resources.
        assertEquals(PlaybackFixture.server.baseUrl() + "audio/a.wav", FeedMusic(id = "a", audioUrl = "audio/a.wav").playableUrl)
        assertTrue(GuideFeed.getGuideFeed().playableUrl.startsWith("android.resource:"))

        // A download starts as a "start" row without a file.
        FeedRepo.instance.ensureFeed("row")
        val row = FeedRepo.instance.getFeedById("row")!!
        assertEquals("start", row.status)
        assertNull(row.path)
        assertFalse(row.isFinished)
    }
}
