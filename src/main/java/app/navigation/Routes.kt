package app.navigation

import android.app.Activity
import android.content.Intent
import app.koin.application
import app.router.core.RouterExtensionsKt
import kotlin.reflect.KClass

/**
 * An intent that opens the given activity of the app.
 */
fun routeOf(activity: KClass<out Activity>): Intent = Intent(application, activity.java)

/**
 * Opens the intent through the router from this activity.
 */
fun Activity.startActivityRoute(intent: Intent) {
    // The router's result is dropped, so callers cannot tell whether anything was started.
    RouterExtensionsKt.startActivityIntent(this, intent)
}
