/*
 * Hands LazyStarter a lambda yielding LogoutAction.INSTANCE, plus LogoutAction's class.
 */
package com.talvaro.router.gen

import app.router.action.LogoutAction
import app.router.core.LazyStarter

object com_talvaro_podcast_router_action_LogoutActionRouter : LazyStarter({ LogoutAction.INSTANCE }, LogoutAction::class)
