/*
 * Shows a non-cancelable loading dialog that downloads one Google Drive file into a cache
 * directory and returns its local path and name. show() stores the id and name in the arguments
 * and keeps the success callback only in memory. onViewCreated reads them back and clears the
 * Google cloud cache on the IO dispatcher. It then checks that the destination stays inside the
 * download directory before starting the download. The downloader's callback reports success and
 * closes the dialog, while failure only closes it.
 */
package com.talvaro.podcast.googledrive

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.koin.getApplication
import app.cache.CacheUtil
import com.talvaro.podcast.R
import app.binding.LoadingDialogBinding
import com.talvaro.viewbinding.viewBinding
import com.google.api.services.drive.model.File as DriveFile
import app.files.loadImage
import app.files.setWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources.dpToPx
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import java.io.File

class GoogleDriveLoadingDialog : DialogFragment() {
    /**
     * Read from the arguments rather than fields, so the values are still there after the system
     * recreates the fragment.
     */
    private val downloadId: String? by lazy {
        this.arguments?.getString(KEY_DOWNLOAD_ID)
    }

    private val downloadName: String? by lazy {
        this.arguments?.getString(KEY_DOWNLOAD_NAME)
    }

    private val binding by viewBinding { LoadingDialogBinding.bind(it) }

    /**
     * Set only by show() and not saved, so it is null in a recreated dialog.
     */
    private var onSuccessCallback: ((String, String) -> Unit)? = null
    /**
     * Only the download outcome callbacks act; file listing and sign-in events are ignored here.
     */
    private val downloader = GoogleDriveManager(object : GoogleDriveManager.Callback2 {
        override fun onFilesLoaded(
            fileList: List<DriveFile>,
            isComplete: Boolean
        ) {

        }

        override fun onFileDownloaded(
            filePath: String,
            fileName: String
        ) {
            // The caller gets the local path and name before the dialog closes. A dialog that the
            // system recreated has no callback, so they go to the host's result listener instead.
            onSuccessCallback?.invoke(filePath, fileName)
                ?: setFragmentResult(RESULT_KEY, bundleOf(KEY_DOWNLOAD_ID to filePath, KEY_DOWNLOAD_NAME to fileName))
            dismiss()
        }

        // Failure closes the dialog without telling the caller or the result listener.
        override fun onDownloadFailed() {
            dismiss()
        }

        override fun onSignedIn() {

        }
    })

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // If the activity, id or name is missing or empty, no download starts and the dialog stays
        // open until the close button is pressed.
        val activity = activity ?: return
        val downloadId = this.downloadId?.takeIf { it.isNotEmpty() } ?: return
        val downloadName = this.downloadName?.takeIf { it.isNotEmpty() } ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            CacheUtil.deleteGoogleCloudCache()
            // The directory is canonicalized so that the prefix check below compares resolved
            // paths on both sides.
            val downloadDir = File(CacheUtil.getGoogleCloudDownloadDir(), ".").canonicalFile
            val destinationFile = File(CacheUtil.getGoogleCloudDownloadDir(), downloadName)
            // Appending the separator stops a sibling such as "gd2" from matching "gd". For
            // example, a name of "../x" under /cache/gd resolves to /cache/x, fails the check, and
            // nothing is downloaded.
            if (!destinationFile.canonicalPath.startsWith(downloadDir.path + File.separator)) {
                return@launch
            }
            downloader.downloadGoogleDriveFile(activity, downloadId, downloadName, destinationFile)
        }
    }

    private fun setUpViews() {
        // binding is null when the view is unavailable, and then no views are styled.
        binding?.let { b ->
            val background = ShadowShapeBuilder().apply {
                fillColor = ContextCompat.getColor(getApplication(), R.color.dialog_background)
                cornerRadius = 16f.dpToPx()
            }
            b.bodyLayout.background = ShadowShapeDrawable(background)

            b.iconLoading.loadImage(R.drawable.ic_loading)

            b.closeButton.setClickAction {
                dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.LoadingDialog)
        // Back press and outside taps do not dismiss, so the close button or a download outcome
        // are the only ways out.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_google_drive_loading_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.setWindow(height = 0)
        }
        return dialog
    }

    companion object {
        const val KEY_DOWNLOAD_ID = "key_download_id"
        const val KEY_DOWNLOAD_NAME = "key_download_name"
        /**
         * The host listens on this key when the callback is lost; the bundle reuses
         * KEY_DOWNLOAD_ID for the local path.
         */
        const val RESULT_KEY = "google_drive_download"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            downloadId: String,
            downloadName: String,
            onSuccess: (
                String,
                String//文件名称
            ) -> Unit,
        ) {
            GoogleDriveLoadingDialog().apply {
                onSuccessCallback = onSuccess
                arguments = Bundle().apply {
                    putString(KEY_DOWNLOAD_ID, downloadId)
                    putString(KEY_DOWNLOAD_NAME, downloadName)
                }
            }.show(fragmentManager, "google_drive_loading_dialog")
        }
    }

}
