package com.talvaro.podcast.tts

/**
 * Where reading aloud stands: the feed and the segment being read.
 */
interface TtsVoiceInfo {
    val feedId: String

    /**
     * The segment being read, within the feed named by feedId.
     */
    val readerSegmentId: String
}
