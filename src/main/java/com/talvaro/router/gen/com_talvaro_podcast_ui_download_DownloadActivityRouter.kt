/*
 * Registers DownloadActivity with ActivityRouter, overriding nothing from the base class.
 */
package com.talvaro.router.gen

import app.router.core.ActivityRouter
import com.talvaro.podcast.ui.download.DownloadActivity

object com_talvaro_podcast_ui_download_DownloadActivityRouter : ActivityRouter(DownloadActivity::class){

}
