/*
 * Gson request body for checking a Google purchase: the purchase token, plus an order token and
 * product id list, either of which may be null.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class VerifyGoogleParams(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("order_token")
    val orderToken: String?,
    @SerializedName("product_id_list")
    val productIds: List<String>?
)
