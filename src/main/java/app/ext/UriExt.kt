package app.ext

import android.net.Uri
import java.io.File

/**
 * The file behind a file:// uri, such as the copy toImportMediaFileUri makes of a picked audio
 * file; for other schemes the uri's path is taken as it is.
 */
fun Uri.uriToFile(): File = File(path ?: toString())
