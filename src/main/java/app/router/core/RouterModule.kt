package app.router.core

import app.koin.ActionRouter
import app.koin.PushActionHandler
import app.koin.UrlLauncher
import app.koin.application
import app.notify.PushHandler
import app.router.action.ActionResults
import com.talvaro.podcast.web.WebActivity
import org.koin.dsl.module

/**
 * What the router and notification code provide to the rest of the app through Koin: opening
 * pushed links and notifications, app routes and links, and web pages inside the app.
 */
val routerModule = module {
    single<PushActionHandler> { PushHandler.INSTANCE }
    single<ActionRouter> {
        object : ActionRouter {
            /**
             * Goes through the same handler instance as the PushActionHandler binding.
             */
            override fun openUri(uri: String) = PushHandler.INSTANCE.openUri(uri)
        }
    }
    single<UrlLauncher> {
        object : UrlLauncher {
            override fun openUrl(url: String) {
                // A URL for which buildIntent gives null opens nothing.
                WebActivity.buildIntent(url)?.let { ActionResults.open(application, it) }
            }
        }
    }
}
