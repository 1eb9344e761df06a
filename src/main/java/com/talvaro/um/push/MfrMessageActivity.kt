/*
 * Entry activity for push notification clicks on manufacturer channels. It draws under a
 * transparent status bar and hands each incoming intent to Umeng's UmengNotifyClick. Its onMessage
 * callback reads the message's custom JSON, routes any actionUri through ActionRouter, and then
 * closes the activity.
 */
package com.talvaro.um.push

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.koin.ActionRouter
import org.koin.android.ext.android.getKoin
import app.log.logException
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import androidx.appcompat.app.AppCompatActivity
import com.talvaro.podcast.R
import org.json.JSONObject

class MfrMessageActivity : AppCompatActivity() {

    val messageClickListener = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            val message = msg.raw.toString()
            Log.i("MfrMessageActivity", "onMessage message:$message")
            //点击后确认并设置跳转的 uri
            if (msg.custom?.isNotBlank() == true) {
                try {
                    // optString yields an empty string when the key is absent, so custom "{}"
                    // opens nothing. Text that is not JSON throws, gets logged, and falls through
                    // to finish.
                    val uri = JSONObject(msg.custom).optString("actionUri")
                    if (uri?.isNotBlank() == true) {
                        getKoin().get<ActionRouter>().openUri(uri)
                    }
                } catch (e: Exception) {
                    e.logException()
                }
            }
            // Reached on every path, so the activity closes whether or not a route was opened.
            finish()
        }
    }

    fun applyTransparentStatusBar(window: Window) {
        window.run {
            // Translucent flags override statusBarColor, and the transparent color only takes
            // effect once the window draws system bar backgrounds.
            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT

            // ORs onto the existing bits, asking for dark status icons and laying content out
            // beneath the status bar.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTransparentStatusBar(window)

        setContentView(R.layout.activity_mfr_message)
        messageClickListener.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Forwards intents delivered to the running instance so a later click is also handled.
        messageClickListener.onNewIntent(intent)
    }
}
