package com.talvaro.podcast.media

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric's AudioTrack counts every frame written as played at once, so audio "ends" as soon as
 * it is buffered. This one plays written frames at the track's sample rate while it is playing, as
 * a sound card would, so positions, pauses and speed behave as on a phone.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    private var playedNs = 0L
    private var lastNs = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val track: AudioTrack = ReflectionHelpers.getField(this, "audioTrack")
        val now = System.nanoTime()
        // Time counts only while playing and from the second call on. The first call only sets
        // lastNs, and a paused track's head stays put.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING && lastNs != 0L) playedNs += now - lastNs
        lastNs = now
        val written = super.getPlaybackHeadPosition()
        // For example, 0.5 s (500_000_000 ns) at 22_050 Hz gives 11_025 frames.
        val played = playedNs * track.sampleRate / 1_000_000_000L
        // When playback has run past the written frames, playedNs is pulled back to them.
        // Otherwise time banked during an underrun would make frames written later count as played
        // at once.
        if (played > written) playedNs = written * 1_000_000_000L / track.sampleRate
        return minOf(written.toLong(), played).toInt()
    }
}
