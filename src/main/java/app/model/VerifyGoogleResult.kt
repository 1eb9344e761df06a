/*
 * Holds a verification reply parsed from JSON: an order token, a status string and an InviteResult
 * read from user_mem, each of them nullable.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class VerifyGoogleResult(
    @SerializedName("order_token")
    val orderTokenValue: String?,
    @SerializedName("status")
    val statusValue: String?,
    @SerializedName("user_mem")
    val userMemValue: InviteResult?
) {
    override fun toString(): String {
        return "VerifyGoogleResult(orderToken=$orderTokenValue, status=$statusValue, userMem=$userMemValue)"
    }
}
