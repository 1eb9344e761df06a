package com.talvaro.podcast.ui.cyrolia

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import base.BaseFragment
import base.ChooserPresenter
import com.talvaro.podcast.R
import app.content.ContentItem
import app.content.EditableCreateType
import databinding.FragmentStyleCardBinding
import app.podcast.filechooser.FileChooser
import app.podcast.filechooser.FileChooserDelegate
import image.load
import markdown.toMarkdown2
import router.startFragmentIntent
import script.ScriptChooserPresenter
import util.dpToPx
import com.talvaro.viewbinding.viewBinding
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import widget.setClickAction

class StyleCardFragment : BaseFragment<ChooserPresenter>(), FileChooser {

    override val layoutId: Int = R.layout.fragment_style_card

    override var containerId: Int = R.id.fragment_container

    private val pickerDelegate = FileChooserDelegate()

    val binding by viewBinding(FragmentStyleCardBinding::bind)

    val isScriptMode: Boolean get() = presenter is ScriptChooserPresenter

    override fun bindContent(savedInstanceState: Bundle?) {
        // Runs after the view is created; if the binding is not available, nothing is bound and no
        // chooser is opened.
        val binding = binding ?: return
        if (isScriptMode) {
            // Script mode opens the picker as soon as content is bound, before the style check, so
            // the picker opens even when no voice is selected.
            chooseFileFor(this, false, true, ::onChooseFile)
        }
        // With no voice selection the fragment reports the missing style and skips every click
        // handler and text below.
        val style = viewModel.voiceSelection ?: run {
            onStyleMissing(); return
        }
        binding.backButton.setClickAction { navigateBack() }
        binding.container.background = ShadowShapeDrawable(ShadowShapeBuilder().apply {
            setFillColor(Color.WHITE)
            setCornerRadius(20f.dpToPx)
            // The card's shadow takes the style's text color, so each style shows its own tint
            // around a white card.
            setShadowColor(style.textColor)
            setShadowRadius(8f.dpToPx)
        })
        style.apply {
            binding.icon.load(iconUrl)
            binding.title.text = name
            binding.styleTitle.text = name
            binding.styleDescription.text = description
            binding.styleContentTitle.text = contentTitle?.toMarkdown2()
            binding.styleContentDescription.text = descriptionInfoContent?.toMarkdown2()
        }
        binding.submitButton.setClickAction {
            // In script mode the submit button closes the picker without submitting; the submit
            // happens in onChooseFile once a file is picked.
            if (isScriptMode) {
                dismissChooser()
            } else {
                presenter.submit(this)
            }
        }
        binding.scriptContainer.visibility = if (isScriptMode) View.VISIBLE else View.GONE
        binding.txtScriptButton.setClickAction {
            startFragmentIntent(ScriptPreviewActivity.txtScriptPreview())
        }
        binding.xlsxScriptButton.setClickAction {
            startFragmentIntent(ScriptPreviewActivity.xlsxScriptPreview())
        }
    }

    // Stores the picked file on the current create type, or starts a new file item.
    private fun onChooseFile(uri: Uri?, fileName: String?, chooseAllFile: Boolean) {
        // A cancelled pick arrives with a null uri or name and leaves the view model unchanged.
        if (uri == null || fileName == null) return
        val createType = viewModel.createType
        // An editable create type keeps its own object and only records the picked uri; any other
        // type is replaced by a new file item.
        if (createType is EditableCreateType) {
            createType.selectVoice(uri.toString())
        } else {
            viewModel.createType = ContentItem.FileItem(uri.toString())
        }
        // The title is set after the branch so it lands on whichever create type is now current.
        viewModel.createType?.originalTitle = fileName
        presenter.submit(this)
    }

    override fun pauseChooser() {
        pickerDelegate.pauseChooser()
    }

    override fun dismissChooser() {
        pickerDelegate.dismissChooser()
    }

    override fun cancelChooser() {
        pickerDelegate.cancelChooser()
    }

    override fun chooseFile(
        activity: AppCompatActivity,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit
    ) {
        pickerDelegate.chooseFile(activity, isReader, isScript, onChooseFile)
    }

    override fun chooseFileFor(
        fragment: Fragment,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit
    ) {
        pickerDelegate.chooseFileFor(fragment, isReader, isScript, onChooseFile)
    }

    override fun clearSelection() {
        pickerDelegate.clearSelection()
    }

    override fun onDestroyView() {
        // Cancels the picker opened in bindContent before the view goes away, in script mode only.
        if (isScriptMode) cancelChooser()
        super.onDestroyView()
    }
}
