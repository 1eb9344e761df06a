/*
 * Reads name, extension and size for content and file URIs, and copies a URI's data into a local
 * file under the app cache. getFileInfo takes metadata from the content resolver or the filesystem
 * and derives the extension through getExtensionForMimeType. toImportMediaFileUri picks a file
 * name, prepares the target directory and file, copies the input there and returns the file URI.
 * Both functions run on the IO dispatcher.
 */
package app.files

import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import app.koin.application
import app.koin.contentResolver
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val CACHE_DIR_NAME = "import_media"

// Fallback extensions for MIME types that MimeTypeMap may not know
val MIME_EXTENSIONS: Map<String, String> = mapOf(
    "application/pdf" to "pdf",
    "text/plain" to "txt",
    "text/markdown" to "md",
    "application/msword" to "doc",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
    "application/vnd.ms-powerpoint" to "ppt",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
    "application/epub+zip" to "epub",
)

/**
 * The platform MIME map is tried first, and the local table only fills in types it returns null
 * for. A null MIME type gives null.
 */
fun getExtensionForMimeType(mimeType: String?): String? {
    if (mimeType == null) return null
    return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: MIME_EXTENSIONS[mimeType]
}

suspend fun Uri.getFileInfo(): FileInfo? = withContext(Dispatchers.IO) {
    when (scheme) {
        "content" -> {
            contentResolver.query(this@getFileInfo, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Get the display name
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val name = if (nameIndex != -1) cursor.getString(nameIndex) else null

                    // Get the format from the MIME type, falling back to the display name
                    val mimeType = contentResolver.getType(this@getFileInfo)
                    // An extension from the MIME type wins. Otherwise the text after the last dot
                    // in the name is used, e.g. "notes.final.md" gives "md". A name with no dot
                    // gives "", which takeIf turns into null.
                    val extension = getExtensionForMimeType(mimeType)
                        ?: name?.substringAfterLast(".", "")?.takeIf { it.isNotEmpty() }

                    // Get the file size
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    val size = if (sizeIndex != -1) cursor.getLong(sizeIndex) else 0L

                    // A missing name or extension returns null. A size of zero, or a missing size
                    // column (read as 0), also returns null.
                    return@withContext if (name != null && extension != null && size > 0L) {
                        FileInfo(name, extension, size)
                    } else null
                }
            }
        }

        "file" -> {
            val path = this@getFileInfo.path ?: return@withContext null
            val file = File(path)
            val mimeType = FileKt.getMimeType(file)
            // Unlike the content branch, there is no fallback to the file name, so an unknown MIME
            // type returns null.
            val extension = getExtensionForMimeType(mimeType) ?: return@withContext null
            return@withContext FileInfo(
                file.name, extension, FileKt.totalSize(file)
            )
        }
    }

    // Reached for other or null schemes, and when the content query gives no cursor or no rows.
    null
}

suspend fun Uri.toImportMediaFileUri(
    name: String? = null, dir: File? = null,
): Uri? = withContext(Dispatchers.IO) {
    val input = this@toImportMediaFileUri

    val parent = (dir ?: File(application.cacheDir, CACHE_DIR_NAME)).also {
        if (!it.exists()) it.mkdirs()
    }
    // An explicit name takes priority over the display name. File(it).name strips any directory
    // part, and "." and ".." are refused, so the output stays directly inside parent.
    val fileName = name ?: contentResolver.query(input, null, null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                if (nameIndex != -1) cursor.getString(nameIndex) else null
            } else null
        }
        ?.let { File(it).name }
        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
        ?: return@withContext null

    // An existing file with the same name is deleted; otherwise an empty file is created. In both
    // cases copyUri is then given this path's URI.
    val output = File(parent, fileName).apply {
        if (exists()) {
            delete()
        } else {
            createNewFile()
        }
    }

    val target = output.toUri()
    FileUriKt.copyUri(input, target)
    return@withContext target
}
