/*
 * Describes the upload limit for one file suffix and turns it into a localized label. getSizeLabel
 * takes the byte count from getMaxSizeBytes and chooses a text or file formatter by suffix. It
 * then fills the upload_max_size string with the result.
 */
package app.model

import com.talvaro.podcast.R
import app.clipboard.FileSizeFormatter
import app.koin.getResources2
import com.google.gson.annotations.SerializedName

data class UploadSize(
    @SerializedName("suffix")
    val suffixValue: String? = null,
    @SerializedName("max_size")
    val maxSizeValue: Long? = null,
    @SerializedName("long_mode_threshold")
    val longModeThresholdValue: Long? = null
) {
    /**
     * A missing max_size gives 0 instead of null, so the label then shows a zero size.
     */
    fun getMaxSizeBytes(): Long {
        return maxSizeValue ?: 0L
    }

    fun getSizeLabel(): String {
        val sizeBytes = getMaxSizeBytes()
        // Plain text and Markdown limits use their own size formatting
        val formattedSize = if (suffixValue == TXT_SUFFIX || suffixValue == MD_SUFFIX) {
            FileSizeFormatter.formatTextSize(sizeBytes)
        } else {
            FileSizeFormatter.formatFileSize(sizeBytes)
        }
        // The formatted size is the argument to the upload_max_size resource string.
        return getResources2().getString(R.string.upload_max_size, formattedSize)
    }

    override fun toString(): String {
        return "UploadSize(suffix=$suffixValue, _maxSize=$maxSizeValue, longModeThreshold=$longModeThresholdValue)"
    }

    /**
     * These are the known suffix values; of them, only txt and md change the formatter in
     * getSizeLabel.
     */
    companion object {
        const val PDF_SUFFIX: String = "pdf"
        const val TXT_SUFFIX: String = "txt"
        const val MD_SUFFIX: String = "md"
        const val DOC_SUFFIX: String = "doc"
        const val DOCX_SUFFIX: String = "docx"
        const val PPT_SUFFIX: String = "ppt"
        const val PPTX_SUFFIX: String = "pptx"
        const val EPUB_SUFFIX: String = "epub"
    }
}
