/*
 * Wraps the system open-document picker so a fragment or activity can import a file. The host
 * registers once, and a select call then launches the picker with one MIME filter set. Each picked
 * URI is resolved to file info on the host's lifecycle scope and checked against the reader,
 * script or default upload-size table. It is then converted to an import URI and passed to the
 * callback, and any failed step reports (null, null, false). Until a register call sets the
 * launcher, select calls do nothing.
 */
package app.podcast.filechooser

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config2.PageRoutes
import app.files.getFileInfo
import app.files.toImportMediaFileUri
import app.log.Logger
import app.model.UploadSize
import app.toast.ToastUtils.showToast
import app.toast.ToastUtils.showToastText
import com.talvaro.podcast.R
import kotlinx.coroutines.launch

class FileChooserDelegate : FileChooser {

    private var launcher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Set by the select methods and read only when the callback fires. It is separate from the
     * isScript given at registration, which drives validation.
     */
    private var isScript = false

    private val pdfMimeTypes = arrayOf("application/pdf")
    /**
     * selectDocuments launches with this set and flags the pick as a script.
     */
    private val documentMimeTypes = arrayOf(
        "application/pdf",
        "text/plain",
        "text/markdown",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/epub+zip",
    )
    private val textAndSheetMimeTypes = arrayOf(
        "text/plain",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    )

    override fun registerForFragment(
        fragment: Fragment,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
    ) {
        this.launcher = fragment.registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
            { uri -> onFragmentResult(fragment, isReader, isScript, onChooseFile, uri) },
        )
    }

    override fun registerForActivity(
        activity: AppCompatActivity,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
    ) {
        this.launcher = activity.registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
            { uri -> onActivityResult(activity, isReader, isScript, onChooseFile, uri) },
        )
    }

    override fun selectPdf() {
        isScript = false
        launcher?.launch(pdfMimeTypes)
    }

    override fun selectDocuments() {
        isScript = true
        launcher?.launch(documentMimeTypes)
    }

    override fun selectTextAndSheets() {
        isScript = false
        launcher?.launch(textAndSheetMimeTypes)
    }

    override fun release() {
        launcher?.unregister()
    }

    private fun onFragmentResult(
        lifecycleOwner: Fragment,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
        uri: Uri?,
    ) {
        // A cancelled picker yields a null URI, and the callback is then not invoked at all.
        uri ?: return
        Logger.i("------result uri:$uri")
        // processUri suspends, so it runs on the host's lifecycle scope and is cancelled with the
        // host.
        lifecycleOwner.lifecycleScope.launch {
            processUri(uri, isReader, isScript, onChooseFile)
        }
    }

    private fun onActivityResult(
        lifecycleOwner: AppCompatActivity,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
        uri: Uri?,
    ) {
        uri ?: return
        Logger.i("------result uri:$uri")
        lifecycleOwner.lifecycleScope.launch {
            processUri(uri, isReader, isScript, onChooseFile)
        }
    }

    /**
     * 处理选中的文件。
     *
     * @param uri 选中文件的 URI
     * @param onChooseFile 回调 (fileUri, displayName, isScript)
     */
    private suspend fun processUri(
        uri: Uri,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit,
    ) {
        val fileInfo = uri.getFileInfo()
        if (fileInfo == null) {
            onChooseFile(null, null, false)
            return
        }
        val (displayName, suffix, actualSize) = fileInfo
        // Uses the registration-time isReader and isScript, and may show toasts explaining a
        // rejection.
        val acceptable = isFileAcceptable(suffix, actualSize, isReader, isScript)
        if (!acceptable) {
            onChooseFile(null, null, false)
            return
        }
        val fileUri = uri.toImportMediaFileUri(displayName)
        if (fileUri == null) {
            onChooseFile(null, null, false)
            return
        }
        Logger.i("------result uri:$uri, displayName:$displayName, suffix:$suffix, size:$actualSize")
        // Passes the field from the most recent select call, not the isScript parameter used for
        // validation above.
        onChooseFile(fileUri, displayName, this.isScript)
    }

    companion object {

        /**
         * Returns 0 for short mode and 1 for long mode. It returns 0 when no entry matches the
         * suffix or the entry has no threshold. For example, with a threshold of 1000, size 1000
         * gives 0 and 1001 gives 1.
         */
        fun checkSizeLimit(supportSuffix: String, size: Long): Int {
            // 0: short, 1: long
            val uploadSizeLimit = PageRoutes.defaultUploadSizes.value
                .find {
                    // Suffixes are compared ignoring case, and the first matching entry wins.
                    supportSuffix.equals(it.suffixValue, true)
                }
            val threshold = uploadSizeLimit?.longModeThresholdValue ?: return 0
            return if (size <= threshold) 0 else 1
        }

        fun isFileAcceptable(
            supportSuffix: String,
            actualSize: Long,
            isReader: Boolean,
            isScript: Boolean,
            merge: Boolean = false,
            lowercaseIgnoreSuffix: List<String> = emptyList(),
        ): Boolean {
            // A zero-byte file is rejected before any table lookup.
            if (actualSize == 0L) {
                showToast(R.string.empty_file)
                return false
            }
            // Merge mode pools all three tables and keeps, for each suffixValue, the entry with
            // the largest byte limit. The grouping is case-sensitive, so "PDF" and "pdf" stay
            // separate groups.
            val sourceList = if (merge) {
                val list = mutableListOf<UploadSize>()
                list.addAll(PageRoutes.readerUploadSizes.value)
                list.addAll(PageRoutes.scriptUploadSizes.value)
                list.addAll(PageRoutes.defaultUploadSizes.value)
                // keep the entry with the largest size limit per suffix
                list.groupBy { it.suffixValue }
                    .mapNotNull { (_, group) -> group.maxByOrNull { it.getMaxSizeBytes() } }
            } else {
                // Reader mode takes precedence when both flags are true.
                if (isReader) {
                    PageRoutes.readerUploadSizes.value
                } else if (isScript) {
                    PageRoutes.scriptUploadSizes.value
                } else {
                    PageRoutes.defaultUploadSizes.value
                }
            }
            var hasRightSize = false
            var hasDivisibleType = false

            for (item in sourceList) {
                // The suffix is lowercased so it can be matched against lowercaseIgnoreSuffix,
                // which holds lowercase entries.
                val suffixValue = item.suffixValue?.lowercase()
                if (suffixValue != null &&
                    supportSuffix.equals(suffixValue, true) &&
                    !lowercaseIgnoreSuffix.contains(suffixValue)
                ) {
                    hasDivisibleType = true
                    // The limit is exclusive: a file exactly at getMaxSizeBytes() is too large.
                    if (actualSize < item.getMaxSizeBytes()) {
                        hasRightSize = true
                        break
                    } else {
                        // Each matching entry that is too small shows its own size toast. The loop
                        // goes on, so a later entry for the same suffix can still accept the file.
                        showToastText(item.getSizeLabel())
                    }
                }
            }
            // The unsupported-type toast appears only when no entry matched the suffix. An
            // oversized file gets only the size toasts.
            if (!hasDivisibleType) {
                showToast(R.string.unsupported_file_type)
            }
            return hasRightSize
        }
    }
}
