/*
 * Shows a list of import sources and sends each choice to a navigator held by a view model shared
 * across the activity. A picked file is stored in that view model as a file or PDF item, then
 * filled in with its name and a size-based text mode before moving to the file step. Every other
 * option passes this fragment's NavController to the matching navigator method.
 */
package com.talvaro.podcast.ui.cyrolia.dialog

import android.net.Uri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import cyrolia.dialog.BaseSourceListDialogFragment
import app.files.getFileInfo
import app.podcast.filechooser.FileChooserDelegate
import app.content.ContentItem
import app.content.CyroLiaNavigationViewModel
import kotlinx.coroutines.launch

class NavigationSourceListDialog : BaseSourceListDialogFragment() {

    private var themeResId = 0

    /**
     * 当前的 NavController
     */
    private val navController by lazy { findNavController() }

    /**
     * ViewModel 实例
     */
    private val viewModel: CyroLiaNavigationViewModel by activityViewModels()

    override val importMode: Int get() = themeResId

    /**
     * 文件选择回调
     *
     * @param uri 选中文件URI
     * @param fileName 文件名
     * @param chooseAllFile 是否选择全部文件类型
     */
    override fun onChooseFile(uri: Uri?, fileName: String?, chooseAllFile: Boolean) {

        // A null uri means nothing was picked, so the view model is left untouched.
        if (uri == null) {
            return
        }

        val uriString = uri.toString()
        // createType is set before the file info is read, so it exists without a title or text
        // mode if the lookup below yields null; chooseAllFile true gives a FileItem and false
        // gives a PdfItem.
        viewModel.createType =
            if (chooseAllFile)
                ContentItem.FileItem(uriString)
            else
                ContentItem.PdfItem(uriString)

        // 读取文件信息后补全创建类型，再进入下一步
        lifecycleScope.launch {
            // If no file info is found, the coroutine ends here and no navigation happens.
            val fileInfo = uri.getFileInfo() ?: return@launch

            val originalTitle = fileInfo.displayName
            val pureTextMode = fileInfo.suffix
            val pureTextLength = fileInfo.size

            // The text mode comes from the file suffix and byte size together.
            val textMode = FileChooserDelegate.checkSizeLimit(pureTextMode, pureTextLength)
            viewModel.let { vm ->
                vm.createType?.originalTitle = originalTitle
                vm.createType?.textMode = textMode
            }

            // Navigation comes after both fields are set, so the next screen reads a complete
            // createType; lifecycleScope cancels this if the dialog is destroyed first.
            getNavigator().navigateToFile(navController)
        }
    }

    /**
     * 打开文件管理器
     */
    override fun openFileManager() {
        getNavigator().navigateToFileManager(navController)
    }

    /**
     * 从 URL 导入
     */
    override fun onUrlImport() {
        getNavigator().navigateToUrlImport(navController)
    }

    /**
     * 从剪贴板粘贴导入
     */
    override fun onPasteImport() {
        getNavigator().navigateToPasteImport(navController)
    }

    /**
     * 文字创作导入
     */
    override fun onTextImport() {
        getNavigator().navigateToTextImport(navController)
    }

    /**
     * 网页导入
     */
    override fun onWebImport() {
        getNavigator().navigateToWebImport(navController)
    }

    /**
     * 录音导入
     */
    override fun onRecordImport() {
        getNavigator().navigateToRecordImport(navController)
    }

    /**
     * viewModel.navigator must implement ISourceListNavigator, or this cast throws.
     */
    private fun getNavigator() = viewModel.navigator as ISourceListNavigator
}
