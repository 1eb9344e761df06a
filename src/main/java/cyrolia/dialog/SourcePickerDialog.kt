package cyrolia.dialog

import android.net.Uri
import app.router.core.RouterExtensionsKt.startFragmentIntent
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity

/**
 * 播客来源选择 Dialog — 基于 [BaseSourceListDialogFragment] 的实现。
 *
 * 选择来源后跳转到对应的创建页面；
 * 选择文件时进入 [CreateReadTaskDialog]。
 */
class SourcePickerDialog : BaseSourceListDialogFragment() {

    override val importMode: Int = 1

    override fun onChooseFile(uri: Uri?, fileName: String?, chooseAllFile: Boolean) {
        // A cancelled pick gives a null URI; the picker then stays open so another source can be
        // chosen.
        if (uri == null) return
        // 朗读模式：跳转到 CreateReadTaskDialog
        CreateReadTaskDialog.show(parentFragmentManager, uri.toString(), fileName)
        dismiss()
    }

    /**
     * Local files open the document picker; this picker stays until a file is chosen
     * ([onChooseFile]), as its picker results come back here.
     */
    override fun openFileManager() {
        selectDocuments()
    }

    /**
     * Every other source handler opens its page first and then dismisses this picker.
     */
    override fun onUrlImport() {
        startFragmentIntent(this, CyroLiaNavigationActivity.urlImportIntent())
        dismiss()
    }

    override fun onPasteImport() {
        startFragmentIntent(this, CyroLiaNavigationActivity.pasteImportIntent())
        dismiss()
    }

    override fun onTextImport() {
        startFragmentIntent(this, CyroLiaNavigationActivity.textImportIntent())
        dismiss()
    }

    override fun onWebImport() {
        startFragmentIntent(this, CyroLiaNavigationActivity.webImportIntent())
        dismiss()
    }

    override fun onRecordImport() {
        startFragmentIntent(this, CyroLiaNavigationActivity.recordImportIntent())
        dismiss()
    }
}
