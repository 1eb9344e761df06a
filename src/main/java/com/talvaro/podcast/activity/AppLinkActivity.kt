/*
 * Takes the URI it was opened with, puts it into a fresh intent with EXTRA_MARK set to true,
 * starts that intent through the router, and then closes.
 */
package com.talvaro.podcast.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.log.Logger
import router.startIntent

class AppLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { fakeUri ->
            Logger.i("App link uri: $fakeUri")
            Intent().apply {
                data = fakeUri
                putExtra(EXTRA_MARK, true)
            }.also { realIntent ->
                startIntent(realIntent)
            }
        }
        // This runs on both paths, so an intent without data just closes the screen.
        finish()
    }

    companion object {
        const val EXTRA_MARK = "mark-320948c529c51d3b6b89aa933b76e26f"
    }
}
