package router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.router.action.ActionResults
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

/** The base URI that route paths are built on. */
fun baseUri(): Uri = ActionResults.baseUri()

/** The route intent of this URI. */
fun Uri.toIntent(): Intent = ActionResults.intentFor(this)

/** The result of an interceptor that does not take the link (a required parameter is missing). */
fun unhandled(intent: Intent): RouterResult = ActionResults.handle(intent)
