/*
 * Builds the app's router object by handing the base router manager three lookups: interceptor
 * holders paired with Int values, a map from each target class's fully qualified name to its
 * starter, and path routes under the default base URI. routeArray fills the class-name map, and
 * the RouteBuilder block fills the path table. Both refer to the same starter objects declared
 * elsewhere in this package, so a screen that can be reached by name and by class shares one
 * starter. An empty list is passed as the second argument.
 */
package com.talvaro.router.gen

import app.router.action.DownloadAction
import app.router.action.LogoutAction
import app.router.action.MainAction
import app.router.action.UpdateTaskAction
import app.router.core.AbsRouterManager as AbstractRouterManager
import app.router.core.RouteBuilder
import app.router.core.defaultBaseUri
import app.router.core.route
import app.router.core.Starter
import app.chat.ChatDialogFragment
import app.dialog.MembershipDialogFragment
import app.dialog.TtsVoiceErrorDialogFragment
import app.dialog.TtsVoiceMembershipDialogFragment
import app.dialog.VoiceCloneMembershipDialogFragment
import com.talvaro.podcast.pay.PaymentActivity
import com.talvaro.podcast.router.DialogContainerActivity
import com.talvaro.podcast.ui.clone.confirm.VoiceCloneConfirmActivity
import com.talvaro.podcast.ui.cyrolia.CyroLiaNavigationActivity
import com.talvaro.podcast.ui.details.DetailsAction
import com.talvaro.podcast.ui.details.KnowledgeDetailsActivity
import com.talvaro.podcast.ui.details.LearnModeActivity
import com.talvaro.podcast.ui.download.DownloadActivity
import com.talvaro.podcast.ui.mine.settings.AccountSettingActivity
import com.talvaro.podcast.ui.mine.settings.FeedbackActivity
import com.talvaro.podcast.upload.UploadServiceImpl
import com.talvaro.podcast.web.WebActivity
import cyrolia.dialog.ImportFileHandler as NormalStyleListDialog
import cyrolia.dialog.SourcePickerDialog as ReaderSourceListDialog
import cyrolia.dialog.NavigateResultHandler as TemplateStyleListDialog
import login.LoginDialogFragment
import login.WalkInAction

/**
 * Arguments are positional: interceptor pairs, an empty list, the class-name map, then the
 * builder. routeArray() runs while the object initialises, so the map is built once, when
 * RouterManager is first accessed. The Ints 1000 and 5 are passed through unchanged, and the base
 * class decides how they rank the two interceptors.
 */
object RouterManager : AbstractRouterManager(
    listOf(
        1000 to com_talvaro_podcast_router_interceptor_AppLinkCheckInterceptorFactory,
        5 to com_talvaro_podcast_router_interceptor_CommonInterceptorFactory,
    ),
    emptyList(),
    mapOf(*routeArray()),
    RouteBuilder.create().apply {
        /**
         * Every route in this block is registered relative to the default base URI. The trailing
         * empty lambdas add no per-route settings. Several paths may point at one starter, so a
         * starter's path count is not its screen count.
         */
        defaultBaseUri {
            route("account-setting", com_talvaro_podcast_ui_mine_settings_AccountSettingActivityRouter) {}
            route("chat", com_talvaro_podcast_ui_chat_ChatDialogFragmentRouter) {}
            // create-read, create-script and create-template all resolve to the same
            // CyroLiaNavigationActivity starter, so any difference between them comes from the
            // path string, not from the starter chosen.
            route("create-read", com_talvaro_podcast_ui_cyrolia_CyroLiaNavigationActivityRouter) {}
            route("create-script", com_talvaro_podcast_ui_cyrolia_CyroLiaNavigationActivityRouter) {}
            route("create-template", com_talvaro_podcast_ui_cyrolia_CyroLiaNavigationActivityRouter) {}
            route("details", com_talvaro_podcast_ui_details_DetailsActionRouter) {}
            route("download", com_talvaro_podcast_router_action_DownloadActionRouter) {}
            route("download-list", com_talvaro_podcast_ui_download_DownloadActivityRouter) {}
            route("feedback", com_talvaro_podcast_ui_mine_settings_FeedbackActivityRouter) {}
            route("knowledge-details", com_talvaro_podcast_ui_details_KnowledgeDetailsActivityRouter) {}
            // This path uses an underscore, while every other multi-word path here uses hyphens.
            // The string is registered exactly as written.
            route("learn_mode", com_talvaro_podcast_ui_details_LearnModeActivityRouter) {}
            route("login", com_talvaro_podcast_login_LoginDialogFragmentRouter) {}
            route("logout", com_talvaro_podcast_router_action_LogoutActionRouter) {}
            route("main", com_talvaro_podcast_router_action_MainActionRouter) {}
            route("payment", com_talvaro_podcast_pay_PaymentActivityRouter) {}
            route("points-error", com_talvaro_podcast_ui_dialog_MembershipDialogFragmentRouter) {}
            route("tts-clone-membership", com_talvaro_podcast_ui_dialog_VoiceCloneMembershipDialogFragmentRouter) {}
            route("tts-limit", com_talvaro_podcast_ui_dialog_TtsVoiceErrorDialogFragmentRouter) {}
            route("tts-membership", com_talvaro_podcast_ui_dialog_TtsVoiceMembershipDialogFragmentRouter) {}
            route("update-task", com_talvaro_podcast_router_action_UpdateTaskActionRouter) {}
            route("walk-in", com_talvaro_podcast_login_WalkInActionRouter) {}
            route("web", com_talvaro_podcast_web_WebActivityRouter) {}
        }
    }
)

/**
 * The suppression covers the final cast from an array of nullable pairs to Array<Pair<String,
 * Starter>>. That cast is unchecked, so it never verifies that every slot was filled.
 */
@Suppress("UNCHECKED_CAST")
private fun routeArray(): Array<Pair<String, Starter>> {
    // The size 26 must equal the number of set calls, indices 0 to 25. An unset slot would stay
    // null past the cast and surface only when mapOf reads the pairs. Each key is the class's
    // qualifiedName, which for an aliased import is the real name: the NormalStyleListDialog entry
    // is keyed as cyrolia.dialog.ImportFileHandler. qualifiedName!! throws for an anonymous class.
    // mapOf keeps the last value for a repeated key. UploadServiceImpl and DialogContainerActivity
    // appear here but under no path route.
    return arrayOfNulls<Pair<String, Starter>>(26).apply {
        set(0, PaymentActivity::class.qualifiedName!! to com_talvaro_podcast_pay_PaymentActivityRouter)
        set(1, UploadServiceImpl::class.qualifiedName!! to com_talvaro_podcast_upload_UploadServiceImplRouter)
        set(2, DetailsAction::class.qualifiedName!! to com_talvaro_podcast_ui_details_DetailsActionRouter)
        set(3, KnowledgeDetailsActivity::class.qualifiedName!! to com_talvaro_podcast_ui_details_KnowledgeDetailsActivityRouter)
        set(4, LearnModeActivity::class.qualifiedName!! to com_talvaro_podcast_ui_details_LearnModeActivityRouter)
        set(5, CyroLiaNavigationActivity::class.qualifiedName!! to com_talvaro_podcast_ui_cyrolia_CyroLiaNavigationActivityRouter)
        set(6, NormalStyleListDialog::class.qualifiedName!! to com_talvaro_podcast_ui_cyrolia_dialog_NormalStyleListDialogRouter)
        set(7, TemplateStyleListDialog::class.qualifiedName!! to com_talvaro_podcast_ui_cyrolia_dialog_TemplateStyleListDialogRouter)
        set(8, ReaderSourceListDialog::class.qualifiedName!! to com_talvaro_podcast_ui_cyrolia_dialog_ReaderSourceListDialogRouter)
        set(9, ChatDialogFragment::class.qualifiedName!! to com_talvaro_podcast_ui_chat_ChatDialogFragmentRouter)
        set(10, VoiceCloneConfirmActivity::class.qualifiedName!! to com_talvaro_podcast_ui_clone_confirm_VoiceCloneConfirmActivityRouter)
        set(11, DownloadActivity::class.qualifiedName!! to com_talvaro_podcast_ui_download_DownloadActivityRouter)
        set(12, AccountSettingActivity::class.qualifiedName!! to com_talvaro_podcast_ui_mine_settings_AccountSettingActivityRouter)
        set(13, FeedbackActivity::class.qualifiedName!! to com_talvaro_podcast_ui_mine_settings_FeedbackActivityRouter)
        set(14, TtsVoiceErrorDialogFragment::class.qualifiedName!! to com_talvaro_podcast_ui_dialog_TtsVoiceErrorDialogFragmentRouter)
        set(15, VoiceCloneMembershipDialogFragment::class.qualifiedName!! to com_talvaro_podcast_ui_dialog_VoiceCloneMembershipDialogFragmentRouter)
        set(16, TtsVoiceMembershipDialogFragment::class.qualifiedName!! to com_talvaro_podcast_ui_dialog_TtsVoiceMembershipDialogFragmentRouter)
        set(17, MembershipDialogFragment::class.qualifiedName!! to com_talvaro_podcast_ui_dialog_MembershipDialogFragmentRouter)
        set(18, WebActivity::class.qualifiedName!! to com_talvaro_podcast_web_WebActivityRouter)
        set(19, WalkInAction::class.qualifiedName!! to com_talvaro_podcast_login_WalkInActionRouter)
        set(20, LoginDialogFragment::class.qualifiedName!! to com_talvaro_podcast_login_LoginDialogFragmentRouter)
        set(21, DialogContainerActivity::class.qualifiedName!! to com_talvaro_podcast_router_DialogContainerActivityRouter)
        set(22, LogoutAction::class.qualifiedName!! to com_talvaro_podcast_router_action_LogoutActionRouter)
        set(23, UpdateTaskAction::class.qualifiedName!! to com_talvaro_podcast_router_action_UpdateTaskActionRouter)
        set(24, MainAction::class.qualifiedName!! to com_talvaro_podcast_router_action_MainActionRouter)
        set(25, DownloadAction::class.qualifiedName!! to com_talvaro_podcast_router_action_DownloadActionRouter)
    } as Array<Pair<String, Starter>>
}
