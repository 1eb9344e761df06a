/*
 * Holds an account parsed from JSON by Gson: a token, a user and a user type, each nullable. A
 * guest flag is kept beside them and is set after construction.
 */
package app.model

import app.feed.User
import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("token")
    val tokenValue: String?,
    @SerializedName("user")
    val userValue: User?,
    @SerializedName("user_type")
    val userTypeValue: String?
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it. It starts as false.
     */
    var isGuest: Boolean = false
        /**
         * 是否为游客登陆
         * @return 游客
         */
        get() = field

    /**
     * True only for the exact string "register"; both null and "login" give false.
     */
    val isRegister: Boolean
        get() = userTypeValue == REGISTER_TYPE

    override fun toString(): String {
        return "Account(token=$tokenValue, user=$userValue, userType=$userTypeValue)"
    }

    companion object {
        const val LOGIN_TYPE: String = "login"
        const val REGISTER_TYPE: String = "register"
    }
}
