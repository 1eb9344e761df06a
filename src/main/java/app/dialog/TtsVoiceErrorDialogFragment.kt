/*
 * Shows a dialog after a TTS voice error that the back button and outside taps can't close. It
 * offers three exits: close, open the invite page, or open the feed's details with the voice list.
 * The feed id comes from the "feed_id" parameter of the router intent's data URI. The window's
 * animation and padding are set on the Dialog in onCreateDialog. The parent container's background
 * is cleared once the view exists.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.talvaro.podcast.R
import com.talvaro.podcast.ui.details.DetailsAction
import app.config2.PageRoutes
import app.binding.InviteDialogBinding2
import app.ui.widget.setClickAction
import app.files.applyPaddings
import app.files.getParam
import app.router.core.getRouterIntent
import app.router.core.startFragmentIntent
import app.router.core.startFragmentPath
import com.talvaro.viewbinding.ViewBindingProperty

class TtsVoiceErrorDialogFragment : DialogFragment() {
    // Null while there is no view or it can't be bound
    val binding: InviteDialogBinding2? by ViewBindingProperty {
        try {
            view?.let { InviteDialogBinding2.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Read on first use, at a submit tap. The value is null if the router intent, its data or the
     * parameter is missing.
     */
    private val feedId by lazy {
        getRouterIntent()?.data?.getParam(FEED_ID_KEY)
    }

    companion object {
        const val TTS_LIMIT_PATH = "/tts-limit"
        const val FEED_ID_KEY = "feed_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TtsVoiceErrorDialogStyle)
        // With this false, only the three buttons can dismiss the dialog.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view.parent is a ViewParent, so its background is cleared only when it is also a View.
        // This leaves just the layout's own background visible.
        view.parent.let {
            if (it is View) {
                it.background = null
            }
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.apply {
            closeButton.setClickAction { onCloseClicked(it) }
            inviteButton.setClickAction { onInviteClicked(it) }
            submitButton.setClickAction { onSubmitClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onInviteClicked(view: View) {
        startFragmentPath(PageRoutes.invitePage())
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        feedId?.let {
            // The "show_voice_list" extra is added to the intent built for this feed before it
            // starts.
            startFragmentIntent(DetailsAction.INSTANCE.buildIntent(it, true, "").apply {
                putExtra("show_voice_list", true)
            })
        }
        // This runs whether or not a feed id was found, so a missing id closes the dialog without
        // opening anything.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_tts_voice_error, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The settings go on the Dialog that super returns. The safe calls skip them if it has no
        // window.
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.windowAnimations = R.style.TtsVoiceErrorDialogAnimation
            window?.applyPaddings(vertical = 0)
        }
    }
}
