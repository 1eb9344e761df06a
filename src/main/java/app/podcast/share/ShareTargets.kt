package app.podcast.share

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.clipboard.AppInstallChecker
import app.podcast.share.model.ShareModel

/**
 * The two apps the share sheet sends a podcast to: A is a WeChat chat, B is WeChat Moments. Both
 * need WeChat on the phone; the text sent is the model's share data.
 */
object ShareTargets {
    private const val WECHAT_CHAT = "com.tencent.mm.ui.tools.ShareImgUI"
    private const val WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI"

    /**
     * Both targets need only WeChat; the context is not used.
     */
    fun isAvailableA(context: Context): Boolean = AppInstallChecker.INSTANCE.isWeChatInstalled

    fun isAvailableB(context: Context): Boolean = AppInstallChecker.INSTANCE.isWeChatInstalled

    fun shareA(context: Context, model: ShareModel) = share(context, WECHAT_CHAT, model)

    fun shareB(context: Context, model: ShareModel) = share(context, WECHAT_MOMENTS, model)

    private fun share(context: Context, activity: String, model: ShareModel) {
        // Nothing is sent when the model has neither a title nor a link.
        val text = model.shareData() ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setComponent(ComponentName(AppInstallChecker.WECHAT_PACKAGE, activity))
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            // Moments reads its caption from this extra.
            .putExtra("Kdescription", text)
        // Starting from a non-activity context needs a new task, or startActivity throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This does not check that WeChat is installed; that is what isAvailableA and isAvailableB
        // do.
        context.startActivity(intent)
    }
}
