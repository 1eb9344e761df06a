/*
 * Once a style is chosen, reads the import stream, name, size and suffix from the router intent.
 * It checks them with FileChooserDelegate against the style's user flag and, if they pass, opens
 * the navigation activity's file-creation page.
 */
package cyrolia.dialog

import android.net.Uri
import app.model.GenerateStyleResult
import app.podcast.filechooser.FileChooserDelegate
import app.router.action.ActionResults
import app.router.core.RouterExtensionsKt.getRouterIntent
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity

/**
 * "导入文件"流程的样式选择处理器。
 *
 * 继承 [BaseStyleListDialogFragment]，
 * 校验通过后跳转到 [CyroLiaNavigationActivity] 的文件创建页面。
 */
class ImportFileHandler : BaseStyleListDialogFragment() {

    override fun onStyleResult(result: GenerateStyleResult) {
        // If the router intent or stream is missing, it returns without dismissing.
        val intent = getRouterIntent(this) ?: return
        val stream = intent.getParcelableExtra<Uri>("import_stream") ?: return
        val fileName = intent.getStringExtra("import_file_name") ?: ""
        // A missing size reads as 0.
        val fileSize = intent.getLongExtra("import_file_size", 0L)
        val suffix = intent.getStringExtra("import_file_suffix") ?: ""

        // 文件大小校验
        if (!FileChooserDelegate.isFileAcceptable(suffix, fileSize, false, result.isUser())) {
            // A rejected file closes the dialog without navigating.
            dismiss()
            return
        }

        // With no context, navigation is skipped but the dialog still closes.
        context?.let { ctx ->
            val targetIntent = CyroLiaNavigationActivity
                .createFromFile(stream, fileName, result)
            ActionResults.start(ctx, targetIntent)
        }
        dismiss()
    }
}
