/*
 * ActivityRouter for DialogContainerActivity, listed only in RouterManager's class map, not by
 * path.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import com.talvaro.podcast.router.DialogContainerActivity

object com_talvaro_podcast_router_DialogContainerActivityRouter: ActivityRouter(DialogContainerActivity::class)
