/*
 * Gson request body with a phone number and its country code, sent as two separate snake_case
 * fields.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class FetchCodeParams(
    @SerializedName("phone_country_code")
    val phoneCountryCode: String,
    @SerializedName("phone")
    val phone: String
)
