/*
 * Upload-size configuration implementing UploadConfig; when not passed, type defaults to
 * "upload_file_size" and files to null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ConfigUploadSize(
    @SerializedName("id")
    override val id: String,
    @SerializedName("type")
    override val type: String = "upload_file_size",
    @SerializedName("files")
    val files: List<UploadSize>? = null,
) : UploadConfig
