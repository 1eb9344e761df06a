/*
 * Full-width, dialog-style activity that shows the user agreement and privacy policy as tappable
 * links and reports acceptance through a callback. show() stores the callback in the companion and
 * starts the activity. onCreate inflates the layout, and setupProtocolText builds the linked text
 * and wires the buttons. Agree runs the stored callback and closes the activity; disagree only
 * closes it.
 */
package com.talvaro.um.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.koin.UrlLauncher
import org.koin.android.ext.android.getKoin
import app.koin.getResources2
import app.widget2.ProtocolClickableSpan
import app.um.UMWrapper
import com.talvaro.podcast.R
import com.talvaro.um.push.databinding.DialogProtocolAgreeBinding
import com.talvaro.viewbinding.viewBinding

class ProtocolAgreeDialogActivity : AppCompatActivity() {

    private val binding by viewBinding { DialogProtocolAgreeBinding.bind(it) }

    private fun setupProtocolText() {
        // Without a movement method the clickable spans would not receive taps.
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableStringBuilder().apply {
            append(getResources2().getString(R.string.protocol_agree_intro))
            // Arguments evaluate left to right: length is read before the append and the second
            // length after it, so the span covers exactly the appended label. With a 10-character
            // intro and a 4-character label it spans 10 to 14. INCLUSIVE_EXCLUSIVE keeps the
            // separator appended next out of the span.
            setSpan(
                ProtocolClickableSpan {
                    getKoin().get<UrlLauncher>().openUrl(UMWrapper.privacyOneUrl ?: "")
                },
                length,
                append(getResources2().getString(R.string.protocol_user_agreement)).length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(getResources2().getString(R.string.protocol_link_separator))
            setSpan(
                ProtocolClickableSpan {
                    getKoin().get<UrlLauncher>().openUrl(UMWrapper.privacyTwoUrl ?: "")
                },
                length,
                append(getResources2().getString(R.string.protocol_privacy_policy)).length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        binding.protocolText.text = SpannedString(spannableString)

        binding.disagreeButton.setOnClickListener { finish() }
        binding.agreeButton.setOnClickListener {
            onAgreeCallback?.invoke()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Android 8.0/8.1 上 onCreate 期间临时将 targetSdkVersion 设为 26
        val targetSdkVersion = applicationInfo.targetSdkVersion
        val override = Build.VERSION.SDK_INT in arrayOf(
            Build.VERSION_CODES.O,
            Build.VERSION_CODES.O_MR1
        )
        if (override) applicationInfo.targetSdkVersion = Build.VERSION_CODES.O
        // Only framework code inside super.onCreate sees the lowered value; it is restored right
        // after, so later reads get the app's real target.
        super.onCreate(savedInstanceState)
        if (override)
            applicationInfo.targetSdkVersion = targetSdkVersion

        // setupProtocolText reads binding, so it has to run after this inflation.
        setContentView(R.layout.dialog_protocol_agree)

        title = null

        // -1 is MATCH_PARENT, which stretches the window across the screen width.
        window.attributes = window.attributes.also { it.width = -1 }
        // Lets touches outside the window pass to windows behind it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        setupProtocolText()
    }

    companion object {
        private var onAgreeCallback: (() -> Unit)? = null

        fun show(context: Context, onClickAgree: () -> Unit) {
            // Each call replaces the previous callback, and nothing clears it after use.
            onAgreeCallback = onClickAgree
            val intent = Intent(context, ProtocolAgreeDialogActivity::class.java)
            // Needed because the caller's context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent)
        }
    }
}
