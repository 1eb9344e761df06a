/*
 * Order body whose payment_platform defaults to wechat. @JvmOverloads also gives Java callers a
 * one-argument constructor.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class WechatOrderParams @JvmOverloads constructor(
    @SerializedName("product_id") val productId: String,
    @SerializedName("payment_platform") val paymentPlatform: String = "wechat"
)
