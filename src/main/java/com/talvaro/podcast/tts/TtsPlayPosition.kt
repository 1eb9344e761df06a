/*
 * Holds a TTS playback position within a feed's reader segment. Every property has a default, so
 * Gson fills any missing field with an empty string, zero or null.
 */
package com.talvaro.podcast.tts

import com.google.gson.annotations.SerializedName

data class TtsPlayPosition(
    @SerializedName("feedId")
    override val feedId: String = "",
    @SerializedName("readerSegmentId")
    override val readerSegmentId: String = "",
    @SerializedName("readerProgressIndex")
    val readerProgressIndex: Long = 0,
    @SerializedName("allLength")
    val allLength: Long = 0,
    @SerializedName("updateSpan")
    val updateSpan: UpdateSpan? = null,
) : TtsVoiceInfo
