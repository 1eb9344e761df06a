/*
 * Relaunches an Intent carried in its own extras after marking it as routed through this
 * container, and finishes at once if there is no such Intent or it cannot be started. After a
 * successful start, it waits for the current main-thread message to finish. It then attaches a
 * destroy observer to each fragment present at that moment, so the Activity finishes as soon as
 * any one of them is destroyed.
 */
package com.talvaro.podcast.router

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.files.setupEdgeToEdge
import app.navigation.tryStartActivity

/**
 * 承载原始 Intent 所打开内容的容器 Activity
 */
internal class DialogContainerActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setupEdgeToEdge()
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val envelopedIntent = intent.getParcelableExtra<Intent>(ORIGINAL_INTENT_KEY)
        if (envelopedIntent == null) {
            finish()
            return
        }
        // The flag is set on the inner Intent before launch so that the started screen can tell it
        // came through here.
        envelopedIntent.putExtra(FROM_DIALOG_CONTAINER_KEY, true)
        if (tryStartActivity(envelopedIntent)) {
            Handler(Looper.getMainLooper()).post {
                // 任一 Fragment 销毁时，一并把 Activity 销毁
                val fragments = supportFragmentManager.fragments
                fragments.forEach {
                    val lifecycleObserver = object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            finish()
                        }
                    }
                    it.lifecycle.addObserver(lifecycleObserver)
                }
            }
        } else {
            finish()
            return
        }
    }

    companion object {
        const val ORIGINAL_INTENT_KEY = "original_intent"
        const val FROM_DIALOG_CONTAINER_KEY = "from_dialog_container_activity"
    }
}
