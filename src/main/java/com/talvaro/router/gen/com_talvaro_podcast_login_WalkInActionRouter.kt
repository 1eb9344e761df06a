/*
 * Starts WalkInAction lazily; the lambda returns WalkInAction without constructing it.
 */
package com.talvaro.router.gen

import app.router.core.LazyStarter
import login.WalkInAction

object com_talvaro_podcast_login_WalkInActionRouter: LazyStarter({  WalkInAction }, WalkInAction::class)
