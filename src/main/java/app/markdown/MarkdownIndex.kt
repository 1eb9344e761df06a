/*
 * Gson-mapped index of a file: its id, total length and chunk list.
 */
package app.markdown

import com.google.gson.annotations.SerializedName

data class MarkdownIndex(
    @SerializedName("file_id") val id: String,
    @SerializedName("total") val totalLength: Long,
    @SerializedName("chunks") val groups: List<FileChunk>
)
