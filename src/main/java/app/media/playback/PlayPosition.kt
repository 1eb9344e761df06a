/*
 * Carries playback progress, position, buffered amount and duration for one media item, with the
 * buffering field read from the JSON key "buffing".
 */
package app.media.playback

import com.google.gson.annotations.SerializedName

data class PlayPosition(
    @SerializedName("mediaId") override val mediaId: String = "",
    @SerializedName("progress") val progress: Float = 0f,
    @SerializedName("currentPosition") val currentPosition: Long = 0,
    @SerializedName("buffing") val buffering: Float = 0f,
    @SerializedName("duration") val duration: Long = 0L,
) : PlayEvent
