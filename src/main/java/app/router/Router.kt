package app.router

import android.content.Context
import android.content.Intent
import app.router.action.Action
import app.router.action.ActionResults
import app.router.core.RouterResult
import kotlin.reflect.KClass

/**
 * Hands a route intent (an action such as /download) to the router from this context.
 */
fun Context.startAction(intent: Intent): RouterResult = ActionResults.open(this, intent)

/** An intent for this route target of the app (activity, dialog fragment, service), found by its class. */
fun KClass<*>.intentFor(): Intent = Action.createClassIntent(this)
