package login

import android.content.Intent
import app.router.core.LauncherWrapper
import app.router.core.RouteAction
import app.router.core.RouterExtensionsKt
import app.router.core.RouterResult

/**
 * Route /walk-in: the user goes on without an account, to the app's main screen (route /main)
 * as a visitor; signing in stays possible from the Mine tab.
 */
object WalkInAction : RouteAction {
    const val PATH = "/walk-in"
    private const val MAIN_PATH = "/main"

    /**
     * Always opens the main screen; the intent's extras and data are not used.
     */
    override fun handle(launcherWrapper: LauncherWrapper, intent: Intent): RouterResult =
        RouterExtensionsKt.startPath(launcherWrapper, MAIN_PATH, false, null)

    /**
     * The route interface's default, with no behaviour of its own.
     */
    override fun handleForResult(launcherWrapper: LauncherWrapper, requestCode: Int, intent: Intent): RouterResult =
        RouteAction.DefaultImpls.handleForResult(this, launcherWrapper, requestCode, intent)
}
