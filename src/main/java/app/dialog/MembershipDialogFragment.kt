/*
 * Shows a dialog that back and outside taps cannot cancel, with close, submit and invite buttons.
 * onCreate sets the style and makes it non-cancelable before the dialog is built. onCreateDialog
 * then adds window animations and passes the window to LayoutHelper. onViewCreated wires the
 * buttons: submit goes to a path read from resources, invite goes to PageRoutes.invitePage(), and
 * both dismiss afterwards.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.config2.PageRoutes
import app.files.LayoutHelper
import app.koin.getResources2
import app.router.core.RouterExtensionsKt.startFragmentPath
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.InviteDialogBinding
import com.talvaro.viewbinding.viewBinding

open class MembershipDialogFragment : DialogFragment() {

    private val binding: InviteDialogBinding? by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.L, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog builds the dialog, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.h)
        // With this false, the dialog closes only through its buttons.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // These window settings apply to the dialog returned by super.
            window?.attributes?.windowAnimations = R.style.g
            window?.let { currentWindow ->
                LayoutHelper.applyWindowLayout(currentWindow, 0, 0)
            }
        }
    }

    private fun setupListeners() {
        // When the binding is null, no listener is attached.
        binding?.also { currentBinding ->
            currentBinding.closeButton.setClickAction {
                dismiss()
            }
            currentBinding.submitButton.setClickAction {
                // Navigation is started with this fragment as its origin before dismiss() removes
                // it.
                startFragmentPath(this, getResources2().getString(R.string.Z7))
                dismiss()
            }
            currentBinding.inviteButton.setClickAction {
                startFragmentPath(this, PageRoutes.invitePage())
                dismiss()
            }
        }
    }

    companion object {
        const val POINTS_ERROR_PATH = "/points-error"
    }
}
