/*
 * Registers FeedbackActivity with ActivityRouter by class only; the empty body overrides nothing.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import com.talvaro.podcast.ui.mine.settings.FeedbackActivity

object com_talvaro_podcast_ui_mine_settings_FeedbackActivityRouter : ActivityRouter(FeedbackActivity::class){

}
