/*
 * Plays one podcast item through the music service from start to finish. The test signs in, saves
 * a task item, binds the service, and then plays, pauses, resumes and changes speed. It checks
 * each step by polling PodcastController's event LiveData and position flow with
 * PlaybackFixture.runUntil. The stub server starts once before the class and stops after it. The
 * RealTimeAudioTrack shadow makes the position advance with elapsed time, so a pause truly freezes
 * it.
 */
package com.talvaro.podcast.media

import app.playback.PlaybackUtilsKt
import app.repo.MusicRepo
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
class PodcastPlaybackTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            PlaybackFixture.server = StubServer.startForApp()
        }

        @AfterClass @JvmStatic
        fun stop() = PlaybackFixture.server.stop()
    }

    @Test
    fun podcastPlaysThroughMusicServicePausesResumesAndChangesSpeed() {
        PlaybackFixture.signIn()
        val feed = MusicRepo.instance.saveMusic(PlaybackFixture.task("podcast", "The river runs to the sea. ".repeat(4)), null)
        PlaybackFixture.bindMusicService()

        PlaybackUtilsKt.playItem(feed, 1f, null)
        assertTrue("playing", PlaybackFixture.runUntil { PodcastController.getEventsLiveData().value is PlaybackState.Playing })
        assertEquals(feed.id, PodcastController.getCurrentMediaIdOrEmpty())
        // A position above zero shows that audio frames are being used up, not only that the state
        // changed to Playing.
        assertTrue("position moves", PlaybackFixture.runUntil(step = 50) { PodcastController.getPositionFlow().value.currentPosition > 0 })

        PodcastController.pause()
        assertTrue("paused", PlaybackFixture.runUntil { PodcastController.getEventsLiveData().value is PlaybackState.Pause })
        val pausedAt = PodcastController.getPositionFlow().value.currentPosition
        // The condition is never true, so runUntil waits out its whole timeout. The position must
        // stay at pausedAt for that time.
        PlaybackFixture.runUntil(500) { false }
        assertEquals(pausedAt, PodcastController.getPositionFlow().value.currentPosition)

        // The same item again toggles: playback resumes where it stopped.
        PlaybackUtilsKt.playItem(feed, 1f, null)
        assertTrue("resumed", PlaybackFixture.runUntil { PodcastController.getEventsLiveData().value is PlaybackState.Playing })

        PodcastController.setPlaybackSpeed(1.5f)
        assertTrue("speed", PlaybackFixture.runUntil { PodcastController.getPlaybackSpeed() == 1.5f })
        // The check is against pausedAt, so the resumed playback must go past the point where it
        // stopped.
        assertTrue("position moves on", PlaybackFixture.runUntil(step = 50) { PodcastController.getPositionFlow().value.currentPosition > pausedAt })
    }
}
