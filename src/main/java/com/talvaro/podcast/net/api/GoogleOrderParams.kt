/*
 * Gson request body naming a product, an optional base plan and a payment platform.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class GoogleOrderParams @JvmOverloads constructor(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("base_plan_id")
    val basePlanId: String?,
    @SerializedName("payment_platform")
    val paymentPlatform: String = "google"
)
