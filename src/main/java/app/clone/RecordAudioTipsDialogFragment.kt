/*
 * Shows a dialog of recording tips with a gradient header and a submit button that only dismisses
 * it. onCreate sets the dialog style, and onCreateDialog applies the window animation and window
 * setup. onCreateView inflates the layout, and onViewCreated styles the header and wires the
 * button once the view exists for the binding.
 */
package app.clone

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.fragment.app.DialogFragment
import app.files.configureWindow
import app.resources.DimensionKt.dpToPx
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.SubmitBannerBinding as DialogFragmentRecordAudioTipsBinding
import com.talvaro.viewbinding.ViewBindingProperty

class RecordAudioTipsDialogFragment : DialogFragment() {

    /**
     * Binds the fragment's view lazily. It yields null when there is no view yet or binding
     * throws, and setupViews then does nothing.
     */
    private val binding: DialogFragmentRecordAudioTipsBinding? by ViewBindingProperty {
        try {
            view?.let { DialogFragmentRecordAudioTipsBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun setupViews() {
        binding?.let {
            // The header gets a two-color gradient with 16 dp corners at top and bottom, while the
            // mask gets a transparent-to-white gradient with orientation 1 instead of 0.
            it.topBackground.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
                linearGradient(listOf("#A4EEFF".toColorInt(), "#D6FFD8".toColorInt()))
                gradientOrientation = 0
                radiusTop = dpToPx(16f)
                radiusBottom = dpToPx(16f)
            })
            it.topBackgroundMask.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
                linearGradient(listOf(Color.TRANSPARENT, Color.WHITE))
                gradientOrientation = 1
            })
            it.submitButton.setClickAction {
                onSubmitClicked(it)
            }
        }
    }

    private fun onSubmitClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, so it goes in onCreate rather
        // than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.h)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.submit_banner,
            container,
            false
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.g // Apply animation style
        dialog.window?.configureWindow(bottom = 0)
        return dialog
    }
}
