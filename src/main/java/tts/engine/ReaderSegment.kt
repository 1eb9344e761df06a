/*
 * Describes one text-to-speech segment of a document, read and written by Gson under the given
 * names, and derives its mp3 path and cache key from voice, paragraph and index.
 */
package tts.engine

import com.google.gson.annotations.SerializedName
import java.io.File

data class ReaderSegment(
    @SerializedName("feedId") val feedId: String,
    @SerializedName("paragraphId") val paragraphId: String,
    @SerializedName("fileChunkId") val fileChunkId: String?,

    @SerializedName("content") val content: String,
    @SerializedName("startIndex") val startIndex: Int,
    @SerializedName("endIndex") val endIndex: Int,
    @SerializedName("paragraphStartIndex") val paragraphStartIndex: Long,
    @SerializedName("paragraphEndIndex") val paragraphEndIndex: Long,
    @SerializedName("allLength") val allLength: Long,
    @SerializedName("index") var index: Int = 0,
    @SerializedName("voiceType") var voiceType: String = "",
    @SerializedName("isFinal") var isFinal: Boolean = false
) {
    /**
     * For feedId f, voiceType v, fileChunkId c, paragraphId p and index 2 this gives f/v/c/p-2.mp3
     * with a / separator; a null fileChunkId becomes the text null.
     */
    val filePath: String get() {
        return feedId + File.separator + voiceType + File.separator + fileChunkId + File.separator + paragraphId + "-" + index + ".mp3"
    }

    /**
     * Leaves out feedId and fileChunkId, so the example gives v-p-2.
     */
    val cacheKey: String get() {
        return voiceType + "-" +paragraphId + "-" + index
    }

    /** The segment that ends the document: the last sentence of the last paragraph. */
    val isLast: Boolean
        get() = isFinal && paragraphEndIndex >= allLength
}
