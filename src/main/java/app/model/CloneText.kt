/*
 * Gson-mapped pair of a nullable id and text read from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CloneText(
    @SerializedName("id")
    val id: String?,
    @SerializedName("text")
    val text: String?
)
