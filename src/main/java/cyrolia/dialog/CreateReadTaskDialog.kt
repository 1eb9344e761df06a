/*
 * Full-screen dialog that turns a file URI and name from its arguments into a read task.
 * onViewCreated registers the observer on the view model's state, then sends the request. On
 * success, the payload pair of content item and feed starts an upload keyed by the feed's task id,
 * opens the details page and closes the dialog; on error it only closes. Callers use show so the
 * arguments are set.
 */
package cyrolia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.feed.FeedMusic
import app.files.FileKt.getExtension
import app.router.core.RouterExtensionsKt.startFragmentIntent
import app.upload.UploadMetaInfo
import app.upload.UploadServiceProxy
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.api.TaskService
import com.talvaro.podcast.ui.details.DetailsAction
import ui.fragment.FullScreenDialogFragment

/**
 * 强制朗读入口 Dialog。
 *
 * 由 [SourcePickerDialog] 选择文件后触发，
 * 直接创建朗读任务。
 */
class CreateReadTaskDialog : FullScreenDialogFragment() {

    /**
     * Scoped to this fragment; its stateData carries the result of the request sent in
     * createReadTask.
     */
    private val viewModel: CyroLiaViewModel by viewModels()

    /**
     * Read once from the arguments; a null here makes createReadTask dismiss without sending
     * anything.
     */
    private val fileUriString by lazy {
        arguments?.getString(ARG_FILE_URI)
    }

    private val fileName by lazy {
        arguments?.getString(ARG_FILE_NAME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_create_read_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner and is registered before the request goes
        // out.
        observeState()
        createReadTask()
    }

    private fun observeState() {
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PayloadState.PayloadStart -> { /* no-op */ }
                is PayloadState.PayloadSuccess -> {
                    // A success payload that is not a Pair is ignored and the dialog stays open;
                    // the casts below throw if the pair holds other types.
                    val pair = state.payload as? Pair<*, *> ?: return@observe
                    val contentItem = pair.first as ContentItem
                    val feed = pair.second as app.feed.FeedMusic

                    // 触发上传
                    UploadServiceProxy.INSTANCE.uploadInfo(
                        UploadMetaInfo(feed.taskId, contentItem)
                    )

                    // 跳转到详情页
                    startFragmentIntent(this, DetailsAction.INSTANCE.buildIntent(feed.taskId, true, ""))
                    dismiss()
                }
                is PayloadState.PayloadError -> {
                    // Errors only close the dialog; nothing is shown to the user here.
                    dismiss()
                }
            }
        }
    }

    private fun createReadTask() {
        val uriStr = fileUriString ?: run { dismiss(); return }
        // A missing name becomes empty, and the suffix comes only from this name, not from the
        // URI.
        val name = fileName ?: ""
        val fileSuffix = getExtension(name)
        val contentItem = ContentItem.FileItem(
            fileUri = uriStr,
            fileSuffix = fileSuffix,
            isRead = true
        )
        // The request carries only the name; the URI travels in contentItem, which the success
        // branch reads back as the first element of the pair.
        val request = TaskService.INSTANCE.createReadTaskFromSource(name)
        viewModel.cyroLiaFromRequest(request, contentItem)
    }

    override fun applySlideProgress(view: View, process: Float) {
        // Fades linearly with slide progress: 0 gives full opacity, 0.5 gives half and 1 gives
        // fully transparent.
        view.alpha = 1f - process
    }

    companion object {
        const val ARG_FILE_URI = "file_uri_string"
        const val ARG_FILE_NAME = "file_name"

        /**
         * fileName may be null; createReadTask then treats it as an empty name.
         */
        fun show(fragmentManager: FragmentManager, fileUriString: String, fileName: String?) {
            val dialog = CreateReadTaskDialog()
            dialog.arguments = bundleOf(
                ARG_FILE_URI to fileUriString,
                ARG_FILE_NAME to fileName
            )
            dialog.show(fragmentManager, "create_read_task")
        }
    }
}
