/*
 * Gson-mapped holder for a link's content text and document keyword.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ChatLinkMetadata(
    @SerializedName("content")
    val content: String?,
    @SerializedName("document_keyword")
    val documentKeyword: String?
)
