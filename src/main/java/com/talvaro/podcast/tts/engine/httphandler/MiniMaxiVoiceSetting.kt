/*
 * Mutable volume, speed and pitch settings; getToken reports the factory tag, MINI_MAXI by
 * default, and pitch starts at 0.
 */
package com.talvaro.podcast.tts.engine.httphandler

import com.google.gson.annotations.SerializedName

data class MiniMaxiVoiceSetting(
    @SerializedName("factory") val factory: String = "MINI_MAXI",
    @SerializedName("vol") var volume: Float = 1f,
    @SerializedName("speed") var speed: Float = 1f,
    @SerializedName("pitch") var pitchRatio: Float = 0f,
) : AuthToken {
    override fun getToken(): String = factory
}
