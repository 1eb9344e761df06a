/*
 * Shows a detail card for the voice style held in the shared navigation view model. When the
 * presenter is a ScriptChooserPresenter, it also lets the user pick a text or spreadsheet script
 * before submitting. initViews fills the card from the style, or leaves through onStyleMissing
 * when no style is set. In script mode the submit button opens the file picker, and the picked
 * file is written onto the navigation view model's create type before presenter.submit runs;
 * otherwise submit is called directly. Every file-chooser method forwards to one
 * FileChooserDelegate, which is registered in initViews and released in onDestroyView, both only
 * in script mode.
 */
package com.talvaro.podcast.ui.cyrolia

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.base.ChooserPresenter
import com.talvaro.podcast.R
import app.content.ContentItem
import app.content.EditableCreateType
import app.binding.ScriptStyleBinding as FragmentStyleCardBinding
import app.podcast.filechooser.FileChooser
import app.podcast.filechooser.FileChooserDelegate
import app.files.load
import markdown.MarkDownWrapper
import app.router.core.startFragmentIntent
import app.base.ScriptChooserPresenter
import app.resources.dpToPx
import com.talvaro.viewbinding.viewBinding
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import app.toast.ToastUtils

class StyleCardFragment : BaseFragment<ChooserPresenter>(), FileChooser {

    override val layoutId: Int = R.layout.script_style

    override var containerId: Int = R.id.fragment_container

    private val pickerDelegate = FileChooserDelegate()

    val binding by viewBinding(FragmentStyleCardBinding::bind)

    /**
     * Script mode follows the presenter's runtime type and is re-evaluated on each read; picker
     * registration, script button visibility, submit behaviour and release all branch on it.
     */
    val isScriptMode: Boolean get() = presenter is ScriptChooserPresenter

    override fun initViews(savedInstanceState: Bundle?) {
        // Without a view binding nothing is set up, not even the picker registration.
        val binding = binding ?: return
        if (isScriptMode) {
            // Registration happens before the style check, with isReader false and isScript true.
            registerForFragment(this, false, true, ::onChooseFile)
        }
        // With no style there is no card, and the return skips the rest of setup, so no click
        // handlers are attached.
        val style = navigationViewModel.voiceSelection ?: run {
            onStyleMissing(); return
        }
        binding.backButton.setClickAction { navigateBack() }
        binding.container.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            setFillColor(Color.WHITE)
            setCornerRadius(20f.dpToPx)
            // The shadow takes the style's text colour, so each style tints the card's glow
            // differently.
            setShadowColor(style.getTextColor())
            setShadowRadius(8f.dpToPx)
        })
        style.apply {
            binding.icon.load(icon)
            binding.title.text = name
            binding.styleTitle.text = name
            binding.styleDescription.text = description
            // A null info title or content leaves the view's text null, so it shows nothing;
            // otherwise the markdown is converted before display.
            binding.styleContentTitle.text = descriptionInfoTitle?.let { MarkDownWrapper.toMarkdown2(it) }
            binding.styleContentDescription.text = descriptionInfoContent?.let { MarkDownWrapper.toMarkdown2(it) }
        }
        binding.submitButton.setClickAction {
            if (isScriptMode) {
                // In script mode, submitting waits for a file, and onChooseFile calls
                // presenter.submit once a pick arrives.
                selectTextAndSheets()
            } else {
                presenter.submit(this)
            }
        }
        binding.scriptContainer.visibility = if (isScriptMode) View.VISIBLE else View.GONE
        binding.txtScriptButton.setClickAction {
            startFragmentIntent(ScriptPreviewActivity.createTextIntent())
        }
        binding.xlsxScriptButton.setClickAction {
            startFragmentIntent(ScriptPreviewActivity.createXlsxIntent())
        }
    }

    /** Without a chosen style there is no card to show: says so and goes back. */
    private fun onStyleMissing() {
        ToastUtils.showToast(R.string.style_missing)
        navigateBack()
    }

    // Stores the picked file on the current create type, or starts a new file item.
    private fun onChooseFile(uri: Uri?, fileName: String?, chooseAllFile: Boolean) {
        // A cancelled pick or a missing name returns without submitting.
        if (uri == null || fileName == null) return
        val createType = navigationViewModel.createType
        // An editable create type keeps its other state and only receives the uri through
        // selectVoice; any other type, or null, is replaced by a new FileItem.
        if (createType is EditableCreateType) {
            createType.selectVoice(uri.toString())
        } else {
            navigationViewModel.createType = ContentItem.FileItem(uri.toString())
        }
        // Set after either branch, so both paths carry the picked file name as the title.
        navigationViewModel.createType?.originalTitle = fileName
        presenter.submit(this)
    }

    override fun selectPdf() {
        pickerDelegate.selectPdf()
    }

    override fun selectTextAndSheets() {
        pickerDelegate.selectTextAndSheets()
    }

    override fun release() {
        pickerDelegate.release()
    }

    override fun registerForActivity(
        activity: AppCompatActivity,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit
    ) {
        pickerDelegate.registerForActivity(activity, isReader, isScript, onChooseFile)
    }

    override fun registerForFragment(
        fragment: Fragment,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit
    ) {
        pickerDelegate.registerForFragment(fragment, isReader, isScript, onChooseFile)
    }

    override fun selectDocuments() {
        pickerDelegate.selectDocuments()
    }

    override fun onDestroyView() {
        // Release mirrors the script-mode-only registration in initViews and runs before the view
        // is torn down.
        if (isScriptMode) release()
        super.onDestroyView()
    }
}
