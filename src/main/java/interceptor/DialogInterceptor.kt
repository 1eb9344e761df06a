package interceptor

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.router.action.ActionResults
import app.router.core.InterceptorChain
import app.router.core.RouteInterceptor
import app.router.core.RouterResult
import com.talvaro.podcast.router.DialogContainerActivity

/**
 * Dialog routes need a screen to show on. Launched from a screen, the launch goes on; launched
 * from elsewhere (a service, a receiver, the application), the route is handed to
 * DialogContainerActivity, which starts it again from itself.
 */
object DialogInterceptor : RouteInterceptor {
    override fun intercept(interceptorChain: InterceptorChain): RouterResult {
        val intent = interceptorChain.intent
        val launcher = interceptorChain.launcherWrapper
        // Only a FragmentActivity counts as a screen here; a plain Activity also goes through the
        // container.
        if (launcher.context is FragmentActivity) {
            return interceptorChain.proceed(intent)
        }
        // A copy is passed on. When it has a uri, the component is cleared so the container's
        // relaunch is resolved from the uri again.
        val container = Intent(launcher.context, DialogContainerActivity::class.java)
            .putExtra(DialogContainerActivity.ORIGINAL_INTENT_KEY, Intent(intent).apply { if (data != null) component = null })
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launcher.startActivity(container)
        // Succeeded although the dialog opens later, from the container.
        return ActionResults.succeeded(intent)
    }
}
