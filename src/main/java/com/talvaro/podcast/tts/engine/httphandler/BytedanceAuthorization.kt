/*
 * Holds one speech service's credentials and endpoint, read from JSON by Gson field name, and maps
 * factory, url and token onto the Authorization interface's type, key and secret getters.
 */
package com.talvaro.podcast.tts.engine.httphandler

import com.google.gson.annotations.SerializedName

data class BytedanceAuthorization(
    @SerializedName("factory") val factory: String,
    @SerializedName("url") val url: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("appid") val appid: String,
    @SerializedName("cluster") val cluster: String
) : Authorization {
    override fun getAuthType(): String = factory
    override fun getAppKey(): String = url
    override fun getAppSecret(): String = accessToken

    /**
     * Puts the token straight after "Bearer;" with no space, so a token abc gives Bearer;abc.
     */
    fun getAuthorization(): String = "Bearer;${accessToken}"

    companion object {
        val DEFAULT = BytedanceAuthorization(
            factory = "HS",
            url = "https://openspeech.bytedance.com/api/v1/tts",
            accessToken = "YOUR_ACCESS_TOKEN",
            appid = "YOUR_APP_ID",
            cluster = "volcano_tts"
        )
    }
}
