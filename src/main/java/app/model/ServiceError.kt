/*
 * Wraps the err_msg field, which getErrorMessageText returns and which is null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ServiceError(
    @SerializedName("err_msg")
    private val errorMessage: String? = null
) {
    fun getErrorMessageText(): String? {
        return errorMessage
    }
}
