/*
 * Drives MediaDownloadManager through a FeedMusic's own play action against the stub server. A
 * completed download leaves the row finished, with its path pointing at a file whose bytes equal
 * the server audio. A missing audio ends in a failure event, an "error" row and no path. One
 * server per class is shared through PlaybackFixture.server. The listener appends each outcome to
 * done in order, and runUntil turns the main looper until an entry appears.
 */
package com.talvaro.podcast.media

import org.robolectric.RuntimeEnvironment
import app.feed.DownloadItem
import app.feed.FeedMusic
import app.media.download.MediaDownloadManager
import app.repo.FeedRepo
import app.repo.MusicRepo
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.StubServer
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class DownloadTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    private val done = mutableListOf<String>()
    /**
     * Each entry is the outcome followed by the feed id, so one list checks both which item ended
     * and how.
     */
    private val listener = object : MediaDownloadManager.DownloadListener {
        override fun onDownloadCompleted(feed: DownloadItem) { done += "completed:" + feed.feedId }
        override fun onDownloadFailed(feed: DownloadItem) { done += "failed:" + feed.feedId }
    }

    @Test
    fun podcastIsDownloadedForOfflineUseAndAFailedDownloadIsMarked() {
        // Signing in stores the token the app sends with its server calls.
        PlaybackFixture.signIn("13800009999")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("podcast", "Offline listening works on a plane. ".repeat(5)), null)
        // Downloads wait for a connection, so one is reported before play.
        PlaybackFixture.online()
        MediaDownloadManager.addListener(listener)

        // The item's own download action: the /download route, with its playable URL.
        feed.play(RuntimeEnvironment.getApplication())
        // The row exists with "start" right after play returns, before any download event.
        assertEquals("start", FeedRepo.instance.getFeedById(feed.id)?.status)
        // On time-out, the message shows whatever events were recorded.
        assertTrue(done.toString(), PlaybackFixture.runUntil { done.isNotEmpty() })
        assertEquals(listOf("completed:" + feed.id), done)
        // Finished: the row keeps status "start" and points at the exported file, which holds the audio.
        val row = FeedRepo.instance.getFeedById(feed.id)!!
        assertEquals("start", row.status)
        assertTrue(row.isFinished)
        assertArrayEquals(URL(feed.playableUrl).readBytes(), File(row.path!!).readBytes())

        // Failed (the server has no such audio): the row is marked "error" and has no file.
        done.clear()
        // No audio exists at this path on the server, so the download fails.
        val gone = MusicRepo.instance.saveMusic(FeedMusic(id = "gone", audioUrl = "audio/gone.wav"), null)
        gone.play(RuntimeEnvironment.getApplication())
        assertTrue(PlaybackFixture.runUntil { done.isNotEmpty() })
        assertEquals(listOf("failed:gone"), done)
        val failed = FeedRepo.instance.getFeedById("gone")!!
        assertEquals("error", failed.status)
        assertNull(failed.path)
        // The listener is registered on the manager object itself, so it is removed to keep later
        // tests from adding to this list.
        MediaDownloadManager.removeListener(listener)
    }
}
