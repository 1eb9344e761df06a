package com.talvaro.podcast.media

import app.config2.PageRoutes
import app.feed.TtsConfig
import app.repo.MusicRepo
import com.talvaro.podcast.tts.TtsController
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class ReadAloudTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    @Test
    fun documentIsSpokenParagraphByParagraphInOrder() {
        PlaybackFixture.signIn("13800005678")
        val paragraphs = listOf("First the kettle boils.", "Then the tea is poured.", "At last the cup is empty.")
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("read", paragraphs.joinToString("\n\n")), null)
        // The TTS engines' settings as the server hands them out, stored where the service reads them.
        val (data, aesInfo) = PlaybackFixture.ttsConfigEntry()
        PageRoutes.ttsConfigStore().insert(TtsConfig(0, data, aesInfo))
        PlaybackFixture.bindMusicService()

        // Each item the reader's player moves to carries the sentence it speaks.
        val spoken = mutableListOf<String>()
        TtsController.mediaItemData.observeForever { item ->
            val text = item?.mediaMetadata?.let { with(TtsController) { it.loadCurrentSegment() } }?.content?.trim()
            // Consecutive repeats are skipped because the item observer can fire more than once
            // for the same sentence. The expected list then holds each paragraph once.
            if (text != null && spoken.lastOrNull() != text) spoken += text
        }
        val states = mutableListOf<PlaybackState>()
        TtsController.playerStateData.observeForever { states += it }
        // Only what this reading does counts (the observers got the last test's values first).
        spoken.clear()
        states.clear()
        // What playItem does for a read item once the reader may play it.
        TtsController.play(feed.id, feed.playbackSpeed, null)
        // Up to 30 s, because the three paragraphs are played in real time through
        // RealTimeAudioTrack.
        val ended = PlaybackFixture.runUntil(30_000) {
            states.any { it is PlaybackState.End }
        }
        assertTrue("reading ends, spoke $spoken", ended)
        assertEquals(paragraphs, spoken)
        assertTrue(states.any { it is PlaybackState.Playing })
        // The position stands at the document's end.
        val end = TtsController.playPositionState.value
        // Allows the index to rest on the last character rather than past it.
        assertTrue(end.readerProgressIndex >= end.allLength - 1)
    }
}
