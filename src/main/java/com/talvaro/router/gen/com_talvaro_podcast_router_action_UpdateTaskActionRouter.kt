package com.talvaro.router.gen

import app.router.action.UpdateTaskAction
import app.router.core.LazyStarter

/**
 * The lambda defers reading UpdateTaskAction until the starter invokes it, not at object
 * init.
 */
object com_talvaro_podcast_router_action_UpdateTaskActionRouter : LazyStarter({
    UpdateTaskAction
}, UpdateTaskAction::class)
