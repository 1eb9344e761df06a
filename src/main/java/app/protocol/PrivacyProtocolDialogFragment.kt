package app.protocol

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.config2.HintPolicy
import app.config2.PageRoutes
import org.koin.android.ext.android.getKoin
import app.widget2.ProtocolClickableSpan
import com.talvaro.podcast.R
import com.talvaro.um.push.databinding.DialogProtocolAgreeBinding
import app.koin.UrlLauncher

/**
 * The privacy agreement asked before the app runs in full: the user agreement and the privacy
 * policy as links, and agree/refuse. Agreeing is kept (HintPolicy); either answer goes to the
 * callback and closes the dialog. Shown at most once per app start path: it records that it was
 * shown.
 */
class PrivacyProtocolDialogFragment : DialogFragment() {
    private var callback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps cannot close it; only agree or refuse ends it.
        isCancelable = false
        // A dialog re-made by the system after a restart has lost its callback: it closes itself.
        if (callback == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogProtocolAgreeBinding.inflate(inflater, container, false)
        // Without LinkMovementMethod the clickable spans would not react to taps.
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        binding.protocolText.text = SpannableStringBuilder().apply {
            append(getString(R.string.protocol_agree_intro))
            link(getString(R.string.protocol_user_agreement), PageRoutes.userAgreementUrl())
            append(getString(R.string.protocol_link_separator))
            link(getString(R.string.protocol_privacy_policy), PageRoutes.privacyPolicyUrl())
        }
        binding.disagreeButton.setOnClickListener { answer(false) }
        binding.agreeButton.setOnClickListener { answer(true) }
        return binding.root
    }

    private fun SpannableStringBuilder.link(text: String, url: String) {
        val start = length
        append(text)
        // The span covers exactly the appended text. UrlLauncher is looked up only when the link
        // is tapped.
        setSpan(ProtocolClickableSpan { getKoin().get<UrlLauncher>().openUrl(url) }, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun answer(agree: Boolean) {
        // Only agreeing is stored; a refusal leaves HintPolicy as it was.
        if (agree) HintPolicy.setAccepted(true)
        // The dialog closes before the callback runs. AllowingStateLoss lets this happen even
        // after state was saved.
        dismissAllowingStateLoss()
        callback?.invoke(agree)
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, tag: String, callback: (Boolean) -> Unit) {
            // This marks the dialog as shown before it is added, even if it is never displayed.
            HintPolicy.setStyleShown()
            // The callback is held only in a field, not in arguments, so a recreated dialog has
            // none; onCreate handles that.
            PrivacyProtocolDialogFragment().also { it.callback = callback }.show(fragmentManager, tag)
        }
    }
}
