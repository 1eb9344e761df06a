/*
 * Gson-mapped record of one file chunk: chunk and file ids, start and end indexes, and sort order.
 */
package app.markdown

import com.google.gson.annotations.SerializedName

data class FileChunk(
    @SerializedName("file_chunk_id") val fileChunkId: String?,
    @SerializedName("file_id") val fileId: String?,
    @SerializedName("total_end_index") val totalEndIndex: Long?,
    @SerializedName("total_start_index") val totalStartIndex: Long?,
    @SerializedName("sort") val sort: Int
)
