/*
 * Gson request body pairing a phone number with the code entered for it, plus an invite code that
 * may be null.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class VerifyCodeParams(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("invite_code")
    val inviteCode: String?
)
