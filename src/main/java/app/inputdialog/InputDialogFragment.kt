/*
 * Shows a full-screen dialog with a text field and two toggle buttons, and reports the typed text
 * with both toggle states through onInputConfirmed. The dialog window does not resize for the
 * keyboard. Instead, a keyboard height observer, started in setupListeners and stopped in
 * onDestroyView, sizes a bottom spacer to the keyboard and dismisses the dialog once the keyboard
 * closes.
 */
package app.inputdialog

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.updateLayoutParams
import app.binding.DialogFragmentInputBinding
import app.clipboard.KeyboardUtils
import app.files.LayoutHelper
import app.ui.widget.KeyboardHeightObserver
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingProperty
import com.talvaro.podcast.R
import ui.fragment.FullScreenDialogFragment

/**
 * 输入框对话框Fragment，实现全屏输入体验
 */
class InputDialogFragment : FullScreenDialogFragment() {

    /**
     * Yields null before the view exists or if binding throws, which is why every use checks for
     * null.
     */
    private val binding by ViewBindingProperty {
        try {
            view?.let { DialogFragmentInputBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Created on first access in setupListeners; stays null if the fragment has no activity at
     * that moment.
     */
    private val keyboardHelper by lazy { createKeyboardHelper() }
    /**
     * Last keyboard state seen by the listener, so that only a change between shown and hidden
     * triggers work.
     */
    private var keyboardVisible = false

    var onInputConfirmed: ((input: String, deepThinkEnabled: Boolean, networkModeEnabled: Boolean) -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_input, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.setDimAmount(0.3f)

        // With SOFT_INPUT_ADJUST_NOTHING the window neither resizes nor pans, so the bottomSpace
        // height set by the keyboard listener is what lifts the content above the keyboard.
        dialog.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LayoutHelper.setupLayout(view = binding?.root)

        setupListeners()
    }

    
    private fun setupListeners() {
        val safetyBinding = binding ?: return

        safetyBinding.deepThinkButton.setClickAction {
            safetyBinding.deepThinkButton.isSelected = !safetyBinding.deepThinkButton.isSelected
        }

        safetyBinding.networkModeButton.setClickAction {
            safetyBinding.networkModeButton.isSelected = !safetyBinding.networkModeButton.isSelected
        }

        // Only the search IME action with non-empty text confirms: the callback runs before
        // dismiss, and returning true consumes the action. Empty text or any other action returns
        // false, so default handling applies.
        safetyBinding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val input = safetyBinding.input.text?.toString().orEmpty()
                if (input.isNotEmpty()) {
                    onInputConfirmed?.invoke(
                        input,
                        safetyBinding.deepThinkButton.isSelected,
                        safetyBinding.networkModeButton.isSelected
                    )
                    KeyboardUtils.instance.hideKeyboard(safetyBinding.input)
                    dismiss()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        safetyBinding.closeArea.setClickAction {
            KeyboardUtils.instance.hideKeyboard(safetyBinding.input)
            dismiss()
        }

        // Bound to the view lifecycle, so observation ends with the view rather than the fragment.
        keyboardHelper?.startObserving(safetyBinding.input, viewLifecycleOwner.lifecycle)

        // The keyboard opens on its own 300 ms after setup, without the user tapping the field.
        safetyBinding.root.postDelayed({
            KeyboardUtils.instance.showKeyboard(safetyBinding.input)
        }, 300)
    }

    private fun createKeyboardHelper() : KeyboardHeightObserver? {
        val activity = this.activity ?: return null

        val rt = KeyboardHeightObserver(activity);

        var screenHeightOrZero = 0
        // listen hide and show event

        rt.keyboardListener = lambda@{keyboardHeightExceptTool ->
            if (screenHeightOrZero == 0) {
                screenHeightOrZero = when (activity) {
                    is ContextThemeWrapper -> activity.resources.displayMetrics.heightPixels
                    else -> throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper");
                }
            }

            val oldValue = keyboardVisible
            // The keyboard counts as shown above a quarter of the screen height: on a 2400 px
            // screen the threshold is 600, so a height of 900 means shown and 120 means hidden.
            val newValue = keyboardHeightExceptTool > (screenHeightOrZero/4)
            this.keyboardVisible = newValue

            if (oldValue == newValue) {
                return@lambda
            }

            val bottomSpace = binding?.bottomSpace
            bottomSpace?.let {
                // The spacer takes the keyboard height while it is shown and shrinks to 1 px when
                // it hides.
                val newSpaceHeight = if (newValue) keyboardHeightExceptTool else 1
                it.updateLayoutParams {
                    height = newSpaceHeight
                }
            }


            // Closing the keyboard closes the whole dialog.
            if (!newValue) {
                dismiss()
            }
        }

        return rt
    }


    /**
     * Stops the keyboard observer before the view goes away, so its listener no longer reaches a
     * binding that is gone.
     */
    override fun onDestroyView() {
        keyboardHelper?.let {
            it.stopObserving()
        }
        super.onDestroyView()
    }
}
