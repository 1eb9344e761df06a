/*
 * Gson request body pairing a Google ID token with an invite code that may be null.
 */
package com.talvaro.podcast.net.api

import com.google.gson.annotations.SerializedName

data class GoogleLoginParams(
    @SerializedName("id_token")
    val idToken: String,
    @SerializedName("invite_code")
    val inviteCode: String?
)
