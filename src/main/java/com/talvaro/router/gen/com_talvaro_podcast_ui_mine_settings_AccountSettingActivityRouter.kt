/*
 * Registers AccountSettingActivity with ActivityRouter by class alone, overriding no members.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import com.talvaro.podcast.ui.mine.settings.AccountSettingActivity

object com_talvaro_podcast_ui_mine_settings_AccountSettingActivityRouter : ActivityRouter(AccountSettingActivity::class) {
}
