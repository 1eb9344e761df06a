/*
 * Lets the user type a prompt of at most 150 characters, stream a generated text into a
 * markdown-rendered result view, and then submit that text as new content. Generation runs through
 * promptViewModel: its state LiveData drives the generate button and input locking, and its text
 * LiveData delivers the growing result together with a typing flag. Submitting asks the presenter
 * to build a request, hands it to textViewModel, and a successful result pair is passed back to
 * presenter.submitResult. Both flows share setInputEnabled, so each state handler adjusts the
 * submit button after calling it.
 */
package com.talvaro.podcast.ui.cyrolia

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.BasePresenter
import app.clipboard.ClipboardHelper
import com.talvaro.podcast.R
import com.talvaro.podcast.net.PayloadState
import com.talvaro.podcast.net.PayloadState.PayloadError
import com.talvaro.podcast.net.PayloadState.PayloadStart
import com.talvaro.podcast.net.PayloadState.PayloadSuccess
import app.content.AiTextViewModel
import app.content.ContentItem
import app.content.CyroLiaViewModel
import app.koin.getApplication
import app.binding.TextGenerateBinding as FragmentAiTextBinding
import app.feed.FeedMusic
import markdown.MarkDownWrapper
import app.resources.dpToPxInt
import app.ui.widget.StatusBarHelper
import app.ui.widget.setClickAction
import com.talvaro.viewbinding.ViewBindingProperty

class AiTextFragment : BaseFragment<BasePresenter>() {
    /**
     * Yields null when there is no view yet or binding fails, so every method that uses binding
     * returns early instead of crashing.
     */
    private val bindingLazy = ViewBindingProperty<AiTextFragment, FragmentAiTextBinding?> {
        try {
            view?.let { FragmentAiTextBinding.bind(it) }
        } catch (ex: Exception) {
            null
        }
    }
    private val binding: FragmentAiTextBinding? by bindingLazy

    private val promptViewModel by viewModels<AiTextViewModel>()
    private val textViewModel by viewModels<CyroLiaViewModel>()

    // once the user touches the result, it is no longer scrolled to the end automatically
    private var resultTouched = false

    override val layoutId: Int
        get() = R.layout.text_generate

    override fun observeState() {
        val binding = binding ?: return
        // Bounds are set once to a 16dp square because setCompoundDrawables draws with the
        // drawable's own bounds; the same instance is put back on the button whenever generation
        // ends.
        val drawable = ContextCompat.getDrawable(getApplication(), R.drawable.ic_generate)?.apply {
            setBounds(0, 0, 16f.dpToPxInt(), 16f.dpToPxInt())
        }
        promptViewModel.state.observe(viewLifecycleOwner) {
            onGenerateStateChanged(binding, drawable, it)
        }
        // Observed with observeForever rather than the view lifecycle, so onDestroyView has to
        // remove it or updates would keep reaching a destroyed view.
        promptViewModel.text.observeForever(resultObserver)
        textViewModel.stateData.observe(viewLifecycleOwner) {
            onResultStateChanged(binding, it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.backButton.setClickAction(this::onBackClicked)
        binding.pasteButton.setClickAction { onPasteClicked(binding, it) }
        binding.deleteButton.setClickAction { onDeleteClicked(binding, it) }
        binding.generateButton.setClickAction { onGenerateClicked(binding, it) }

        // Submit stays off until a generation finishes with non-empty text.
        binding.submitButton.isEnabled = false
        binding.submitButton.setClickAction(this::onSubmitClicked)
        // The limit matches the counter written as length/150 below.
        binding.input.filters = arrayOf(InputFilter.LengthFilter(150))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // For example, typing "hello" enables generate and shows "5/150"; clearing the field
            // with delete shows "0/150" and disables generate.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                binding.generateButton.isEnabled = length > 0
                binding.inputLengthTips.text = "$length/150"
            }
        })
        // Only records that the user touched the result; returning false lets the scroll view
        // still handle the gesture.
        binding.resultTextContainer.setOnTouchListener(this::onInputTouched)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(requireActivity(), Color.WHITE)
    }

    override fun onDestroyView() {
        // resultObserver is a single field instance, so the same object registered in observeState
        // is the one removed here.
        promptViewModel.text.removeObserver(resultObserver)
        super.onDestroyView()
    }

    /**
     * Switches generate, submit and input together; state handlers that need submit off override
     * it afterwards.
     */
    fun setInputEnabled(enable: Boolean) {
        val binding = binding ?: return
        binding.generateButton.isEnabled = enable
        binding.submitButton.isEnabled = enable
        binding.input.isEnabled = enable
    }


    private val resultObserver = Observer(this::onResultUpdated)

    private fun onGenerateStateChanged(
        binding: FragmentAiTextBinding,
        drawable: Drawable?,
        state: PayloadState
    ) = when (state) {
        is PayloadStart -> {
            binding.generateButton.setText(R.string.generating)
            binding.generateButton.setCompoundDrawables(null, null, null, null)
            // A single space clears the previous result while the typing indicator starts.
            binding.resultText.startTyping()
            binding.resultText.text = " "
            setInputEnabled(false)
        }

        is PayloadSuccess -> {
            binding.generateButton.setText(R.string.generate)
            binding.generateButton.setCompoundDrawables(drawable, null, null, null)
            // setInputEnabled also enables submit, so it runs first and the lines below decide
            // submit.
            setInputEnabled(true)
            // Submit stays disabled when generation finished without text, since onSubmitClicked
            // needs a non-empty textValue.
            val enable = !promptViewModel.getTextValue().isNullOrEmpty()
            binding.submitButton.isEnabled = enable
        }

        is PayloadError -> {
            binding.generateButton.setText(R.string.generate)
            binding.generateButton.setCompoundDrawables(drawable, null, null, null)
            setInputEnabled(true)
            // After an error submit is turned off even if earlier text exists.
            binding.submitButton.isEnabled = false
        }

        else -> Unit
    }

    private fun onResultStateChanged(
        binding: FragmentAiTextBinding,
        state: PayloadState
    ): Unit = when (state) {
        is PayloadStart -> {
            // Inputs stay locked during submission and are re-enabled only on error; on success
            // they remain disabled while the presenter takes over.
            setInputEnabled(false)
            binding.generateLoading.visibility = View.VISIBLE
        }

        is PayloadSuccess -> {
            binding.generateLoading.visibility = View.GONE
            // A payload that is not a Pair returns here without calling the presenter, with the
            // loading view already hidden.
            val payload = state.payload as? Pair<ContentItem, FeedMusic> ?: return
            presenter.submitResult(this, payload.first, payload.second)
        }

        is PayloadError -> {
            setInputEnabled(true)
            binding.generateLoading.visibility = View.GONE
            Unit
        }

        else -> Unit
    }

    private fun onGenerateClicked(binding: FragmentAiTextBinding, view: View) {
        val text = binding.input.text?.toString()
        if (text.isNullOrEmpty()) {
            return
        }
        // The result area becomes visible before the request starts, so the first streamed text
        // has a place to show.
        binding.groupResult.visibility = View.VISIBLE
        promptViewModel.generateText(text)
    }

    private fun onSubmitClicked(view: View) {
        // The generated text is used as both title and body of the request; a null request or
        // missing createType stops submission silently.
        val text = promptViewModel.getTextValue()?.takeIf { it.isNotEmpty() } ?: return
        val title = text
        val request = presenter.createRequest(this, title, text) ?: return
        val contentItem = navigationViewModel.createType ?: return
        textViewModel.cyroLiaFromRequest(request, contentItem)
    }

    private fun onInputTouched(view: View, event: MotionEvent): Boolean {
        resultTouched = true
        return false
    }

    private fun onBackClicked(view: View) {
        navigateBack()
    }

    private fun onPasteClicked(binding: FragmentAiTextBinding, view: View) {
        ClipboardHelper.paste(binding.input)
    }

    private fun onDeleteClicked(binding: FragmentAiTextBinding, view: View) {
        binding.input.setText("")
    }

    /**
     * Each update re-renders the whole text through MarkDownWrapper.toMarkdown2 and sets the
     * typing indicator from the pair's second value.
     */
    private fun onResultUpdated(result: Pair<String, Boolean>) {
        val text = result.first
        val isTyping = result.second
        val binding = binding ?: return
        if (isTyping) {
            binding.resultText.startTyping()
        } else {
            binding.resultText.stopTyping()
        }
        val raw = MarkDownWrapper.toMarkdown2(text)
        binding.resultText.text = raw
        if (resultTouched) {
            return
        }
        // Scrolling waits for the next pre-draw so the new text has been measured and FOCUS_DOWN
        // reaches the actual bottom.
        binding.resultText.doOnPreDraw {
            binding.resultTextContainer.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

}
