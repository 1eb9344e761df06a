package com.talvaro.podcast.ui.mine.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.toast.ToastUtils
import com.talvaro.podcast.R
import com.talvaro.podcast.net.api.FeedbackApi2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Route /feedback: the user writes a note to the team and sends it (v1/feedback). Sent, the page
 * thanks the user and closes; an empty note is not sent; a failed send keeps the text for another
 * try.
 */
class FeedbackActivity : AppCompatActivity() {
    private var sending: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val input = findViewById<EditText>(R.id.feedback_input)!!
        val submit = findViewById<View>(R.id.feedback_submit)!!
        findViewById<View>(R.id.feedback_back)!!.setOnClickListener { finish() }
        submit.setOnClickListener {
            // Trimmed, so a note of only spaces counts as empty.
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showToast(R.string.feedback_empty)
                return@setOnClickListener
            }
            // Disabled while sending so one tap sends one note; it is enabled again only on
            // failure, since success closes the page.
            submit.isEnabled = false
            sending = FeedbackApi2.INSTANCE.submitFeedbackText(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showToast(R.string.feedback_sent)
                    finish()
                }, {
                    submit.isEnabled = true
                    ToastUtils.showToast(R.string.feedback_failed)
                })
        }
    }

    override fun onDestroy() {
        // Disposing drops a reply that comes after the page is gone, so no toast or finish runs
        // then.
        sending?.dispose()
        super.onDestroy()
    }
}
