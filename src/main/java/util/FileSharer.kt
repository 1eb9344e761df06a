/*
 * Checks that the file exists, wraps it in a content URI from the app's FileProvider authority,
 * and opens the system chooser with a send intent carrying it.
 */
package util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.files.FileKt
import app.toast.ToastUtils
import com.talvaro.podcast.R
import java.io.File

/** Offers a local file to other apps through the system share sheet. */
object FileSharer {
    fun share(context: Context, file: File) {
        if (!file.isFile) {
            ToastUtils.showToast(R.string.download_failed)
            return
        }
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType(runCatching { FileKt.getMimeType(file) }.getOrNull() ?: "audio/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, file.name))
    }
}
