package com.talvaro.router.transform

import app.router.core.AbsRouterManager
import app.chat.ChatDialogFragment
import app.router.core.ActivityRouter
import app.router.core.FragmentRouter
import app.router.core.InterceptorHolder
import app.router.core.InterceptorProvider
import app.router.core.LazyStarter
import app.dialog.MembershipDialogFragment
import app.router.action.DownloadAction
import app.router.action.LogoutAction
import app.router.action.MainAction
import app.router.core.RouteBuilder
import app.router.core.Starter
import app.router.action.UpdateTaskAction
import com.talvaro.podcast.pay.PaymentActivity
import com.talvaro.podcast.router.DialogContainerActivity
import com.talvaro.podcast.ui.download.DownloadActivity
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity
import com.talvaro.podcast.ui.details.DetailsAction
import com.talvaro.podcast.upload.UploadServiceImpl
import com.talvaro.podcast.ui.details.KnowledgeDetailsActivity
import com.talvaro.podcast.ui.mine.settings.AccountSettingActivity
import com.talvaro.podcast.ui.mine.settings.FeedbackActivity
import com.talvaro.podcast.web.WebActivity
import com.talvaro.podcast.ui.clone.confirm.VoiceCloneConfirmActivity
import com.talvaro.podcast.ui.details.LearnModeActivity
import cyrolia.dialog.ImportFileHandler
import cyrolia.dialog.NavigateResultHandler
import cyrolia.dialog.SourcePickerDialog
import interceptor.AppLinkCheckInterceptor
import interceptor.CommonInterceptor
import interceptor.DialogInterceptor
import interceptor.DownloadInterceptor
import interceptor.ExportInterceptor
import interceptor.LoginCheckInterceptor
import login.LoginDialogFragment
import login.WalkInAction
import router.ServiceRouter

/**
 * Hands RouterHolder the route table (stands in for the router plugin's output). Until the
 * generated table (com.talvaro.router.gen.RouterManager) is built, it holds the routes of the
 * chunks in the build, with the same paths, priorities and interceptors as the generated one.
 */
object ActualRouterManager {
    @JvmStatic
    fun getRouterManager(): Any = CoreRouterManager
}

private val exportFactory: InterceptorProvider = InterceptorHolder(ExportInterceptor)
private val dialogFactory: InterceptorProvider = InterceptorHolder(DialogInterceptor)

private object WebActivityRouter : ActivityRouter(WebActivity::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(0 to InterceptorHolder(WebActivity.Companion))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

private object DialogContainerActivityRouter : ActivityRouter(DialogContainerActivity::class)

// C17: /points-error asks a user out of points to join membership or invite friends.
private object MembershipDialogFragmentRouter : FragmentRouter(MembershipDialogFragment::class, { MembershipDialogFragment() })

// C15: the create flows; the companion sends /create-read without create_type back unopened.
private object CyroLiaNavigationActivityRouter : ActivityRouter(CyroLiaNavigationActivity::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(6 to InterceptorHolder(LoginCheckInterceptor), 0 to InterceptorHolder(CyroLiaNavigationActivity.Companion))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

private object UploadServiceImplRouter : ServiceRouter(UploadServiceImpl::class)

private object UpdateTaskActionRouter : LazyStarter({ UpdateTaskAction }, UpdateTaskAction::class)
private object KnowledgeDetailsActivityRouter : ActivityRouter(KnowledgeDetailsActivity::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(0 to InterceptorHolder(KnowledgeDetailsActivity.Companion))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

private object ChatDialogFragmentRouter : FragmentRouter(ChatDialogFragment::class, { ChatDialogFragment() }) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(14 to dialogFactory, 6 to InterceptorHolder(LoginCheckInterceptor))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}
// C07: /download?feed_id&audio_url saves a podcast's audio for offline use.
private object DownloadActionRouter : LazyStarter({ DownloadAction.INSTANCE }, DownloadAction::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> = listOf(200 to InterceptorHolder(DownloadInterceptor()))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

// C18: sign-in (a dialog), going on as a visitor, payment, account settings, feedback.
private object LoginDialogFragmentRouter : FragmentRouter(LoginDialogFragment::class, { LoginDialogFragment() }) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> = listOf(14 to dialogFactory)

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

private object WalkInActionRouter : LazyStarter({ WalkInAction }, WalkInAction::class)
private object PaymentActivityRouter : ActivityRouter(PaymentActivity::class)
private object AccountSettingActivityRouter : ActivityRouter(AccountSettingActivity::class)
private object FeedbackActivityRouter : ActivityRouter(FeedbackActivity::class)

// C19: /main?tab_name= (open to app links) and /logout.
private object MainActionRouter : LazyStarter({ MainAction.INSTANCE }, MainAction::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> = listOf(1001 to exportFactory)

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

private object LogoutActionRouter : LazyStarter({ LogoutAction.INSTANCE }, LogoutAction::class)

// C12: /learn_mode?feed_id (voice questions about a podcast); the interceptor needs feed_id.
private object LearnModeActivityRouter : ActivityRouter(LearnModeActivity::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(0 to InterceptorHolder(LearnModeActivity.Companion))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}
// C13: /download-list shows the downloaded podcasts.
private object DownloadActivityRouter : ActivityRouter(DownloadActivity::class)
// C10: /details?task_id&type&local_param_anim&tag opens a podcast's or a read item's details.
private object DetailsActionRouter : LazyStarter({ DetailsAction.INSTANCE }, DetailsAction::class)
// C14: a trained clone is confirmed only with its type, name and audio (the activity's interceptor).
private object VoiceCloneConfirmActivityRouter : ActivityRouter(VoiceCloneConfirmActivity::class) {
    private val interceptors: List<Pair<Int, InterceptorProvider>> =
        listOf(0 to InterceptorHolder(VoiceCloneConfirmActivity.Companion))

    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = interceptors
}

// C17: the Home tab's source sheet and the style sheets for an imported file (dialogs, signed in).
private val dialogLoginInterceptors: List<Pair<Int, InterceptorProvider>> =
    listOf(14 to dialogFactory, 6 to InterceptorHolder(LoginCheckInterceptor))

private object ImportFileHandlerRouter : FragmentRouter(ImportFileHandler::class, { ImportFileHandler() }) {
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = dialogLoginInterceptors
}

private object NavigateResultHandlerRouter : FragmentRouter(NavigateResultHandler::class, { NavigateResultHandler() }) {
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = dialogLoginInterceptors
}

private object SourcePickerDialogRouter : FragmentRouter(SourcePickerDialog::class, { SourcePickerDialog() }) {
    override fun getInterceptors(): List<Pair<Int, InterceptorProvider>> = dialogLoginInterceptors
}

private object CoreRouterManager : AbsRouterManager(
    listOf(
        1000 to InterceptorHolder(AppLinkCheckInterceptor),
        5 to InterceptorHolder(CommonInterceptor),
    ),
    emptyList(),
    mapOf<String, Starter>(
        WebActivity::class.java.name to WebActivityRouter,
        DialogContainerActivity::class.java.name to DialogContainerActivityRouter,
        UploadServiceImpl::class.java.name to UploadServiceImplRouter,
        UpdateTaskAction::class.java.name to UpdateTaskActionRouter,
        KnowledgeDetailsActivity::class.java.name to KnowledgeDetailsActivityRouter,
        ChatDialogFragment::class.java.name to ChatDialogFragmentRouter,
        DownloadAction::class.java.name to DownloadActionRouter,
        LearnModeActivity::class.java.name to LearnModeActivityRouter,
        MembershipDialogFragment::class.java.name to MembershipDialogFragmentRouter,
        DownloadActivity::class.java.name to DownloadActivityRouter,
        CyroLiaNavigationActivity::class.java.name to CyroLiaNavigationActivityRouter,
        DetailsAction::class.java.name to DetailsActionRouter,
        VoiceCloneConfirmActivity::class.java.name to VoiceCloneConfirmActivityRouter,
        LoginDialogFragment::class.java.name to LoginDialogFragmentRouter,
        WalkInAction::class.java.name to WalkInActionRouter,
        PaymentActivity::class.java.name to PaymentActivityRouter,
        AccountSettingActivity::class.java.name to AccountSettingActivityRouter,
        FeedbackActivity::class.java.name to FeedbackActivityRouter,
        MainAction::class.java.name to MainActionRouter,
        LogoutAction::class.java.name to LogoutActionRouter,
        ImportFileHandler::class.java.name to ImportFileHandlerRouter,
        NavigateResultHandler::class.java.name to NavigateResultHandlerRouter,
        SourcePickerDialog::class.java.name to SourcePickerDialogRouter,
    ),
    RouteBuilder.create().also { root ->
        root.defaultBaseUri(null) { base ->
            base.invoke("web", WebActivityRouter, null, null)
            base.invoke("update-task", UpdateTaskActionRouter, null, null)
            base.invoke("chat", ChatDialogFragmentRouter, null, null)
            base.invoke("knowledge-details", KnowledgeDetailsActivityRouter, null, null)
            base.invoke("download", DownloadActionRouter, null, null)
            base.invoke("learn_mode", LearnModeActivityRouter, null, null)
            base.invoke("points-error", MembershipDialogFragmentRouter, null, null)
            base.invoke("download-list", DownloadActivityRouter, null, null)
            base.invoke("create-read", CyroLiaNavigationActivityRouter, null, null)
            base.invoke("create-template", CyroLiaNavigationActivityRouter, null, null)
            base.invoke("create-script", CyroLiaNavigationActivityRouter, null, null)
            base.invoke("details", DetailsActionRouter, null, null)
            base.invoke("account-setting", AccountSettingActivityRouter, null, null)
            base.invoke("feedback", FeedbackActivityRouter, null, null)
            base.invoke("login", LoginDialogFragmentRouter, null, null)
            base.invoke("logout", LogoutActionRouter, null, null)
            base.invoke("main", MainActionRouter, null, null)
            base.invoke("payment", PaymentActivityRouter, null, null)
            base.invoke("walk-in", WalkInActionRouter, null, null)
        }
    }
)
