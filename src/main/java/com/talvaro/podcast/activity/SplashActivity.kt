/*
 * Entry screen that routes the user onward. It goes to TouristActivity without privacy consent, to
 * GuideActivity while the guide flag is set, and to MainActivity otherwise. If the privacy style
 * prompt has not been shown and consent has not been given, it shows the protocol dialog and
 * routes from its callback. Otherwise it routes after a 500 ms main-looper delay. navigateNext
 * acts only once per instance.
 */
package com.talvaro.podcast.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.channel.ChannelHelper
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.MainActivity
import com.talvaro.podcast.ui.TouristActivity
import app.router.core.RouterExtensionsKt.startActivityIntent
import io.reactivex.rxjava3.disposables.Disposable
import app.log.Logger
import playback.PlaybackHelper
import app.config2.HintPolicy
import app.protocol.PrivacyProtocolDialogFragment
import router.createIntent
import app.ui.widget.StatusBarHelper

class SplashActivity : AppCompatActivity() {

    /**
     * This guard stops the dialog callback and the timeout from both starting a next screen.
     */
    private var navigated = false
    private var disposable: Disposable? = null
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable {
        Logger.e("loading timeout")
        navigateNext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0/8.1 上在 super.onCreate 期间临时把 targetSdkVersion 改为 26
        val targetSdkVersion = applicationInfo.targetSdkVersion
        val needOverrideTargetSdkVersion = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
        if (needOverrideTargetSdkVersion) {
            applicationInfo.targetSdkVersion = 26
        }
        super.onCreate(savedInstanceState)
        if (needOverrideTargetSdkVersion) {
            // The real value is put back right after super.onCreate, so code that runs later reads
            // the true targetSdkVersion.
            applicationInfo.targetSdkVersion = targetSdkVersion
        }
        setContentView(R.layout.t)
        StatusBarHelper.run {
            setTransparent(this@SplashActivity, true)
            setStatusBarColor(this@SplashActivity, Color.TRANSPARENT)
            setNavigationBarColor(this@SplashActivity, Color.TRANSPARENT)
            setLightStatusBar(this@SplashActivity, true)
            setLightNavigationBar(this@SplashActivity, true)
        }

        PlaybackHelper.init()
        val ivLogo = findViewById<View>(R.id.F7)!!
        ivLogo.visibility = if (ChannelHelper.isOppo()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (!HintPolicy.isStyleShown() && !HintPolicy.isPrivacyAgreed()) {
            // The agree value is ignored. navigateNext checks HintPolicy.isPrivacyAgreed() itself,
            // so declining leads to TouristActivity.
            PrivacyProtocolDialogFragment.show(supportFragmentManager, "style_splash") { agree ->
                handler.removeCallbacks(timeoutRunnable)
                navigateNext()
            }
        } else {
            // On this branch the only way forward is timeoutRunnable. After 500 ms it logs
            // "loading timeout" and navigates.
            handler.postDelayed(timeoutRunnable, 500)
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun navigateNext() {
        if (navigated) {
            return
        }
        navigated = true
        // The consent check comes first, so a user without consent goes to TouristActivity even
        // while showGuide is still true.
        if (!HintPolicy.isPrivacyAgreed()) {
            // 进入游客模式
            startActivityIntent(this@SplashActivity, createIntent(TouristActivity::class))
        } else if (GuideActivity.showGuide) {
            startActivityIntent(this@SplashActivity, createIntent(GuideActivity::class))
        } else {
            startActivityIntent(this@SplashActivity, createIntent(MainActivity::class))
        }
        // This screen finishes after any route, so Back from the next screen does not return to
        // the splash.
        finish()
    }
}
