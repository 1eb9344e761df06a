package router

import android.app.Activity
import android.content.Intent
import app.koin.application
import app.router.core.RouterExtensionsKt
import app.router.core.RouterResult
import kotlin.reflect.KClass

/**
 * An explicit intent for one of the app's screens, to be launched through the router.
 */
fun createIntent(activity: KClass<out Activity>): Intent = Intent(application, activity.java)

/**
 * Launches the intent (a route URI or a screen) through the router from this screen.
 */
fun Activity.startIntent(intent: Intent): RouterResult = RouterExtensionsKt.startActivityIntent(this, intent)
