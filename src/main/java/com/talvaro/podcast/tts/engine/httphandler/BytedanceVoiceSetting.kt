/*
 * Carries mutable volume and speed for a request, both defaulting to 1; getToken returns the
 * factory tag, "HS" unless set.
 */
package com.talvaro.podcast.tts.engine.httphandler

import com.google.gson.annotations.SerializedName

data class BytedanceVoiceSetting(
    @SerializedName("factory") val factory: String = "HS",
    @SerializedName("vol") var volume: Float = 1f,
    @SerializedName("speed") var speed: Float = 1f,
) : AuthToken {
    override fun getToken(): String = factory
}
