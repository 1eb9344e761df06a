package com.talvaro.podcast.ui.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.feed.TtsConfig
import app.config2.PageRoutes
import app.media.playback.CurrentMediaHolder
import app.repo.MusicRepo
import app.router.core.RouterExtensionsKt
import com.talvaro.podcast.R
import com.talvaro.podcast.media.PlaybackFixture
import com.talvaro.podcast.media.PlaybackState
import com.talvaro.podcast.media.RealTimeAudioTrack
import com.talvaro.podcast.tts.TtsController
import com.talvaro.podcast.tts.TtsPlayPosition
import com.talvaro.podcast.tts.UpdateSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.TestServer
import tts.engine.ReaderSegment

/** A document read aloud on its details screen (router /details, type read), its paragraphs marked as they are read. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class ReaderDetailsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = TestServer.start()
        }
    }

    @Test
    fun listenToADocumentWithItsParagraphsMarkedAsRead() {
        PlaybackFixture.signIn("13512012001")
        val paragraphs = listOf("The river runs to the sea.", "The sea is wide and deep.", "Boats sail in the morning.")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("read", paragraphs.joinToString("\n\n")), null)
        val (data, aesInfo) = PlaybackFixture.ttsConfigEntry()
        PageRoutes.ttsConfigStore().insert(TtsConfig(0, data, aesInfo))
        PlaybackFixture.bindMusicService()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterExtensionsKt.startActivityPath(host, DetailsAction.INSTANCE.buildIntent(feed.id, true, "mine").data!!.toString()).success)
        val screen = Robolectric.buildActivity(ReaderDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The paragraphs are listed; the list scrolls, so on a small screen only the first rows show.
        assertTrue(PlaybackFixture.runUntil { screen.readerAdapter.itemCount == paragraphs.size && screen.binding.recyclerView.childCount > 0 })

        // While the player holds another item, its reading positions mark nothing here.
        CurrentMediaHolder.currentMediaId = "another"
        val p = screen.readerAdapter.snapshot().items[1]
        val segment = ReaderSegment(feed.taskId, p.id, p.fileChunkId, p.content, 0, 7, 0, 7, 81)
        TtsController.setPlayPosition(TtsPlayPosition(feed.taskId, "", 40, 81, UpdateSpan(segment, 0, 7, p.content.substring(0, 7), 0.5f)))
        PlaybackFixture.runUntil(300) { false }
        assertEquals(-1, screen.readerAdapter.highlightIndex)

        // Read aloud: each paragraph is marked while it is spoken, in order.
        val marked = mutableListOf<Int>()
        fun mark() = screen.readerAdapter.highlightIndex.let { if (it >= 0 && marked.lastOrNull() != it) marked += it }
        val states = mutableListOf<PlaybackState>()
        TtsController.playerStateData.observeForever { states += it }
        screen.findViewById<View>(R.id.reader_play)!!.performClick()
        val ended = PlaybackFixture.runUntil(30_000) {
            mark()
            states.any { it is PlaybackState.End }
        }
        assertTrue("reading ends, marked $marked", ended)
        assertEquals(listOf(0, 1, 2), marked)
        assertTrue(screen.binding.seekBar.progress > 0)
        assertEquals("100%", screen.binding.currentTime.text.toString())

        // Read again, then the notification's rewind and forward: back to the paragraph before, then on to the one after.
        fun markedUntil(index: Int) = PlaybackFixture.runUntil(30_000) { mark(); marked.lastOrNull() == index }
        marked.clear()
        screen.findViewById<View>(R.id.reader_play)!!.performClick()
        assertTrue("marked $marked", markedUntil(1))
        TtsController.rewind()
        assertTrue("marked $marked", markedUntil(0))
        TtsController.forward()
        val forwardAt = states.size
        assertTrue("marked $marked", markedUntil(1))
        assertEquals(listOf(0, 1, 0, 1), marked.takeLast(4))
        // It reads on from there to the end.
        assertTrue(PlaybackFixture.runUntil(30_000) { states.drop(forwardAt).any { it is PlaybackState.End } })
    }
}
