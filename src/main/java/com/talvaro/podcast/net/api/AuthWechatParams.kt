/*
 * Request body pairing a WeChat access token with its openid, under snake_case keys.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class AuthWechatParams(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("openid")
    val openid: String
)
