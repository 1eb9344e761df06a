package app.router

import android.content.Context
import android.content.Intent
import app.router.action.ActionResults
import app.router.core.RouterResult

/**
 * Hands a route intent (an action such as /download) to the router from this context.
 */
fun Context.startAction(intent: Intent): RouterResult = ActionResults.open(this, intent)
