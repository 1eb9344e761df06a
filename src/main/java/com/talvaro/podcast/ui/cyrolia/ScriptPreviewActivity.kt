/*
 * Shows a script bundled in the app assets and lets the user save a copy to public Downloads. A
 * string extra, set by one of the two companion intent factories, picks the variant: text is shown
 * as is, while the xlsx variant shows a markdown rendition through MarkDownWrapper. The download
 * button launches a FileChooser built with download. That path opens the matching asset, copies it
 * into a PodcastScript folder under Downloads, then toasts the saved path or a failure message.
 * Below API 29 it writes a plain file; from API 29 up it inserts a pending MediaStore entry.
 */
package com.talvaro.podcast.ui.cyrolia

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityScriptPreviewBinding
import com.talvaro.viewbinding.viewBinding
import app.files.setSystemBarColors
import app.files.withIoDispatcher
import app.files.FileChooser
import kotlinx.coroutines.launch
import app.log.logError
import markdown.MarkDownWrapper
import app.router.core.newIntent
import app.toast.ToastUtils
import app.ui.widget.setClickAction
import java.io.File
import java.io.InputStream

class ScriptPreviewActivity : AppCompatActivity() {

    companion object {
        const val SCRIPT_FOLDER_NAME = "PodcastScript"

        const val EXTRA_FILE_TYPE = "file_type"
        const val FILE_TYPE_TXT = "file_type_txt"
        const val FILE_TYPE_XLSX = "file_type_xlsx"

        const val TXT_FILE_NAME = "script_txt.txt"
        const val XLSX_FILE_NAME = "script_xlsx.xlsx"

        /**
         * The extra is read back by isXlsxFile, so these factories are the intended way to pick
         * the variant.
         */
        fun createTextIntent() = ScriptPreviewActivity::class.newIntent().apply {
            putExtra(EXTRA_FILE_TYPE, FILE_TYPE_TXT)
        }

        fun createXlsxIntent() = ScriptPreviewActivity::class.newIntent().apply {
            putExtra(EXTRA_FILE_TYPE, FILE_TYPE_XLSX)
        }
    }

    private val binding by viewBinding(ActivityScriptPreviewBinding::bind)

    private val downloader = FileChooser(this, ::download)

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarColors(this, -1, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_script_preview)
        initUi()
    }

    /**
     * Any value other than FILE_TYPE_XLSX, including a missing extra, is treated as the text
     * variant.
     */
    private fun isXlsxFile() = intent.getStringExtra(EXTRA_FILE_TYPE) == FILE_TYPE_XLSX

    // The xlsx variant is previewed from its markdown rendition
    private fun getScriptFileName() = if (isXlsxFile()) {
        "script_md.txt"
    } else {
        TXT_FILE_NAME
    }

    /**
     * Wires both buttons and starts the asynchronous preview load once, from onCreate.
     */
    private fun initUi() = with(binding) {
        backButton.setClickAction {
            finish()
        }
        downloadButton.setClickAction {
            downloader.launch()
        }
        lifecycleScope.launch {
            // The asset is read off the main thread. If opening or reading throws, the exception
            // is logged and only the lines appended so far are shown, so a missing asset gives
            // empty content rather than a crash.
            val content = withIoDispatcher {
                buildString {
                    try {
                        assets.open(getScriptFileName()).use { stream ->
                            stream.bufferedReader().useLines { lines ->
                                lines.forEach {
                                    appendLine(it)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.logError()
                    }
                }
            }
            if (isXlsxFile()) {
                MarkDownWrapper.setMarkdown(binding.content, content)
            } else {
                binding.content.text = content
            }
        }
    }

    private fun download() {
        // For xlsx the preview reads script_md.txt, while the download copies the spreadsheet
        // asset itself, paired here with its MIME type.
        val (fileName, mine) = if (isXlsxFile()) {
            XLSX_FILE_NAME to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        } else {
            TXT_FILE_NAME to "text/plain"
        }
        // Disabled before the coroutine starts and re-enabled only after the toast, so the button
        // cannot start a second save while one runs.
        binding.downloadButton.isEnabled = false
        lifecycleScope.launch {
            // Any exception from opening or copying the asset becomes a null path, which selects
            // the save_failed text.
            val savePath = try {
                assets.open(fileName).use { inputStream ->
                    saveToDownloadsScriptFolder(this@ScriptPreviewActivity, fileName, mine, inputStream)
                }
            } catch (ex: Exception) {
                ex.logError()
                null
            }
            val resultText = if (savePath == null) {
                getString(R.string.save_failed)
            } else {
                getString(R.string.save_success, savePath)
            }
            ToastUtils.showToastText(resultText)
            binding.downloadButton.isEnabled = true
        }
    }

    private suspend fun saveToDownloadsScriptFolder(
        context: Context,
        fileName: String,
        mimeType: String,
        inputStream: InputStream
    ): String? {
        // Devices before API 29 write through the File API; newer ones go through MediaStore with
        // a relative path.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 9 (API 28) 及以下版本
            @Suppress("DEPRECATION")
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val scriptDir = File(downloadsDir, SCRIPT_FOLDER_NAME)
            if (!scriptDir.exists()) {
                scriptDir.mkdirs()
            }
            // Opening the output stream replaces an existing file of the same name.
            val file = File(scriptDir, fileName)
            withIoDispatcher {
                inputStream.use { input ->
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
            file.absolutePath
        } else {
            // Android 10 (API 29) 及以上版本
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_DOWNLOADS}${File.separator}${SCRIPT_FOLDER_NAME}"
                )
                // IS_PENDING 1 keeps the new entry hidden from other apps until its bytes are
                // written and the flag is cleared below.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val contentResolver = context.contentResolver
            // A failed insert returns null at once, which the caller reports as a failed save.
            val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null

            withIoDispatcher {
                contentResolver.openOutputStream(uri)?.use { output ->
                    inputStream.copyTo(output)
                }
                // Clearing first makes the update change only IS_PENDING and leaves the name, type
                // and path columns alone.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }
            // The returned path is built from the folder constants rather than read from the uri.
            // For TXT_FILE_NAME it ends in Downloads/PodcastScript/script_txt.txt.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + SCRIPT_FOLDER_NAME + File.separator + fileName
        }
    }

}
