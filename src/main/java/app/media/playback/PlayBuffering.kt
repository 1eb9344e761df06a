/*
 * Carries the buffering percent for one media item as a play event mapped to JSON.
 */
package app.media.playback

import com.google.gson.annotations.SerializedName

data class PlayBuffering(
    @SerializedName("mediaId") override val mediaId: String = "",
    @SerializedName("percent") val percent: Float = 0f,
) : PlayEvent
