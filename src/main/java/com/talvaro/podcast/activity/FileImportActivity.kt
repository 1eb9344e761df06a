/*
 * Reads a file URI from the VIEW data or the EXTRA_STREAM extra and looks up its name, suffix and
 * size on an IO coroutine. It checks whether the file is acceptable on the main thread, then turns
 * the URI into an import URI. MainActivity is then started with those four values under the
 * companion keys. If any step fails, the activity closes without starting anything. The work runs
 * in this activity's own scope, which is cancelled in onDestroy.
 */
package com.talvaro.podcast.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.MainActivity
import app.koin.appContext
import app.files.applyStatusBar
import app.files.getFileInfo
import app.files.toImportMediaFileUri
import app.podcast.filechooser.FileChooserDelegate
import app.router.core.RouterExtensionsKt.startActivityIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.createIntent
import kotlin.coroutines.CoroutineContext

/**
 * 中转一下，把通过 [Intent.ACTION_VIEW] 或分享传入的文件转交给 [MainActivity]
 */
class FileImportActivity : AppCompatActivity(), CoroutineScope {
    /**
     * SupervisorJob stops one failed child from cancelling the scope. The IO default keeps the
     * file lookups off the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    override fun onCreate(savedInstanceState: Bundle?) {
        applyStatusBar(ContextCompat.getColor(appContext, R.color.z1))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e)

        // ACTION_VIEW carries the file as its data. Any other action, such as a share, is read
        // from EXTRA_STREAM.
        val fileStream = if (intent.action == Intent.ACTION_VIEW) {
            intent.data
        } else {
            intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        }
        if (fileStream == null) {
            finish()
            return
        }

        launch {
            // A null result means the file details could not be read, so the activity closes.
            val (displayName, suffix, size) = fileStream.getFileInfo() ?: run {
                finish()
                return@launch
            }
            // Accepted when any import (podcast, read-aloud or script file) takes its type and size;
            // a rejected file closes the activity after the rule's message (a toast: main thread).
            if (!withContext(Dispatchers.Main) { FileChooserDelegate.isFileAcceptable(suffix, size, isReader = false, isScript = false, merge = true) }) {
                finish()
                return@launch
            }
            // The import URI is built from the display name. A null result closes the activity,
            // just as a failed check does.
            val importStream = fileStream.toImportMediaFileUri(displayName) ?: run {
                finish()
                return@launch
            }

            val intent = createIntent(MainActivity::class).apply {
                putExtra(IMPORT_STREAM_KEY, importStream)
                putExtra(IMPORT_FILE_NAME_KEY, displayName)
                putExtra(IMPORT_FILE_SIZE_KEY, size)
                putExtra(IMPORT_FILE_SUFFIX_KEY, suffix)
            }
            // This activity is passed as the context, and it finishes right after so that Back
            // does not return to it.
            startActivityIntent(this@FileImportActivity, intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending lookup, so a destroyed activity never goes on to start
        // MainActivity.
        coroutineContext.cancel()
    }

    /**
     * Extra keys under which the imported file's URI, name, size and suffix are passed on.
     */
    companion object {
        const val IMPORT_STREAM_KEY = "import_stream"
        const val IMPORT_FILE_NAME_KEY = "import_file_name"
        const val IMPORT_FILE_SIZE_KEY = "import_file_size"
        const val IMPORT_FILE_SUFFIX_KEY = "import_file_suffix"
    }
}
