/*
 * One-time guide screen. It clears the stored showGuide flag as soon as it is created, and any of
 * three views opens MainActivity and closes it. The flag is kept in an MMKV-backed preference that
 * defaults to true. SplashActivity reads it to decide whether to route here.
 */
package com.talvaro.podcast.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.MainActivity
import app.router.core.RouterExtensionsKt.startActivityIntent
import podcast.cache.MmkvPreference
import router.createIntent
import app.ui.widget.StatusBarHelper
import app.ui.widget.setClickAction

class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is cleared before the layout loads, so the guide will not appear again even if
        // the user leaves without tapping.
        showGuide = false
        setContentView(R.layout.i)
        StatusBarHelper.run {
            setTransparent(this@GuideActivity, true)
            setStatusBarColor(this@GuideActivity, Color.TRANSPARENT)
            setNavigationBarColor(this@GuideActivity, Color.TRANSPARENT)
            setLightStatusBar(this@GuideActivity, true)
            setLightNavigationBar(this@GuideActivity, true)
        }

        val getStarted: View = findViewById<View>(R.id.o0)!!
        val getStarted2: AppCompatTextView = findViewById<AppCompatTextView>(R.id.c6)!!
        val getStarted3: AppCompatImageView = findViewById<AppCompatImageView>(R.id.e3)!!

        // One handler is shared by all three start views, so each view acts the same way.
        val onClick: (View) -> Unit = {
            createIntent(MainActivity::class).also { intent ->
                startActivityIntent(this@GuideActivity, intent)
            }
            finish()
        }
        getStarted.setClickAction(onClick)
        getStarted2.setClickAction(onClick)
        getStarted3.setClickAction(onClick)
    }

    companion object {
        /**
         * A key that has never been stored reads as the default, true. Changing this key name
         * would show the guide again on every install.
         */
        private val showGuidePref = MmkvPreference(
            Boolean::class.javaObjectType,
            "show_guide_20241210",
            true,
            "talvaro_podcast_mmkv_2024"
        )

        var showGuide: Boolean by showGuidePref
    }
}
