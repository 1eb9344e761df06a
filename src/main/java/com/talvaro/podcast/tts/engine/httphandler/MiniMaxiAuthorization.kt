/*
 * Holds endpoint, token, group id and model, filled by Gson, and exposes factory, url and token
 * through the Authorization getters.
 */
package com.talvaro.podcast.tts.engine.httphandler

import com.google.gson.annotations.SerializedName

data class MiniMaxiAuthorization(
    @SerializedName("factory") val factory: String,
    @SerializedName("url") val url: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("group_id") val groupId: String,
    @SerializedName("model") val model: String,
) : Authorization {
    override fun getAuthType(): String = factory
    override fun getAppKey(): String = url
    override fun getAppSecret(): String = accessToken

    /**
     * Uses a space after Bearer, unlike the semicolon form of the other authorization class.
     */
    fun getAuthorization(): String = "Bearer ${accessToken}"
}
