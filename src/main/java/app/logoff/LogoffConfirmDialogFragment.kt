/*
 * Shows a confirmation dialog for logging off, inflated from its own layout with a custom theme
 * and window animation. Once the view exists, the cancel and confirm buttons get click actions.
 * Confirm asks the activity-scoped LogoffViewModel to log off, and both buttons then close the
 * dialog.
 */
package app.logoff

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.files.setWindow
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.ConfirmDialogBinding as DialogFragmentLogoffConfirmBinding

class LogoffConfirmDialogFragment : DialogFragment() {

    /**
     * Rebinds the current view on every access, so it yields null before the view is created,
     * after it is destroyed, or if binding throws.
     */
    val binding: DialogFragmentLogoffConfirmBinding?
        get() = try {
            view?.let { DialogFragmentLogoffConfirmBinding.bind(it) }
        } catch (e: Exception) {
            null
        }

    private val viewModel: LogoffViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.setWindow(height = 0)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_logoff_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // When binding is null, neither button gets an action.
        binding?.let {
            it.cancelButton.setClickAction(::onCancelClicked)
            it.confirmButton.setClickAction(::onConfirmClicked)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        viewModel.logoff()
        dismiss()
    }

}
