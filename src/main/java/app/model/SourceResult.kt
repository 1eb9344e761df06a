/*
 * Holds one source entry with a title, URL and content. Each is nullable, defaults to null and is
 * printed by toString.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SourceResult(
    @SerializedName("title")
    val titleValue: String? = null,
    @SerializedName("url")
    val urlValue: String? = null,
    @SerializedName("content")
    val contentValue: String? = null
) {
    override fun toString(): String {
        return "SourceResult(title=$titleValue, url=$urlValue, content=$contentValue)"
    }
}
