/*
 * Shows a dialog for renaming a task's title and saves the result once a rename succeeds. show()
 * puts the title, feed type and task id into the fragment arguments and keeps the confirm callback
 * in a field. onViewCreated reads the title, starts observing the view model, then sets up the
 * views. Confirm checks the typed text, swaps the label for a loading view and calls
 * viewModel.rename. A null result brings the label back, while a feed result gets the stored feed
 * type, goes to MusicRepo, fires the callback with the new title and dismisses the dialog.
 */
package com.talvaro.podcast.ui.details

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.koin.getApplication
import com.talvaro.podcast.R
import app.binding.EditDialogBinding as FragmentEditTitleDialogBinding
import ext.setupDialogWindow
import app.feed.FeedMusic
import app.clipboard.KeyboardUtils
import app.repo.MusicRepo
import app.resources.dpToPx
import app.toast.ToastUtils
import com.talvaro.viewbinding.ViewBindingProperty
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction

class EditTitleDialog : DialogFragment() {
    /**
     * Set only by show() and not stored in the arguments, so an instance made any other way still
     * saves the rename but has no callback to call.
     */
    private var clickSureCallback: ((String) -> Unit)? = null
    /**
     * Resolves from the fragment's view; if binding fails the value is null, which is why every
     * use goes through ?. or binding?.let.
     */
    private val binding: FragmentEditTitleDialogBinding? by ViewBindingProperty {
        try {
            view?.let { FragmentEditTitleDialogBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Starts as the argument title and is replaced by the typed text on confirm; on success this
     * is the value handed to the callback.
     */
    private var title: String? = null
    /**
     * Lazily read from the arguments on first access, so it stays null if the key was never set.
     */
    val feedType: String? by lazy {
        readFeedType()
    }
    private val viewModel: RenameViewModel by viewModels()
    val taskId: String? by lazy { readTaskId() }
    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_FEED_TYPE = "key_feed_type"
        const val KEY_TASK_ID = "key_task_id"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            feedType: String,
            taskId: String,
            clickSure: (String) -> Unit
        ) {
            // The strings go into the arguments Bundle, while the callback is set directly on this
            // instance.
            val dialog = EditTitleDialog()
            dialog.clickSureCallback = clickSure
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_FEED_TYPE, feedType)
            args.putString(KEY_TASK_ID, taskId)
            dialog.arguments = args
            dialog.show(fragmentManager, "edit_title_dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Back presses and outside taps do not close the dialog; only the cancel button or a
        // successful rename do.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_title_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.run {
            setupDialogWindow(margin = 0)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString(KEY_TITLE)
        observeViewModel()
        setupViews()
    }

    private fun readFeedType(): String? {
        return arguments?.getString(KEY_FEED_TYPE)
    }

    private fun readTaskId(): String? {
        return arguments?.getString(KEY_TASK_ID)
    }

    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner) { feed ->
            onStateChanged(feed)
        }
    }

    private fun onStateChanged(feed: FeedMusic?) {
        // A null result means the rename failed, so the confirm label returns and the user can try
        // again.
        if (feed == null) {
            // failure
            binding?.sureText?.visibility = View.VISIBLE
            binding?.loadingView?.visibility = View.GONE
        } else {
            // success
            feed.feedType = feedType
            MusicRepo.instance.updateMusic(feed)
            clickSureCallback?.invoke(title ?: "")
            dismiss()
        }
    }

    private fun setupViews() {
        binding?.let { binding ->
            val shadowDrawableBuilder = ShadowShapeBuilder()
            shadowDrawableBuilder.solidColor(ContextCompat.getColor(getApplication(), R.color.dialog_background))
            shadowDrawableBuilder.cornerRadius(12f.dpToPx())
            val shadowShapeDrawable = ShadowShapeDrawable(shadowDrawableBuilder)
            binding.bodyLayout.background = shadowShapeDrawable

            val shadowDrawableBuilder1 = ShadowShapeBuilder()
            shadowDrawableBuilder1.gradientColors(
                listOf(
                    ContextCompat.getColor(getApplication(), R.color.button_gradient_start),
                    ContextCompat.getColor(getApplication(), R.color.button_gradient_end)
                )
            )
            shadowDrawableBuilder1.cornerRadius(22f.dpToPx())
            val shadowShapeDrawable1 = ShadowShapeDrawable(shadowDrawableBuilder1)
            binding.sureButton.background = shadowShapeDrawable1

            // Filters run in order: newlines are stripped first, then the text is capped at 44
            // characters, so pasting "ab\ncd" inserts "abcd".
            binding.msgEditText.filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    filterNewlines(source, start, end, dest, dstart, dend)
                },
                InputFilter.LengthFilter(44)
            )

            binding.msgEditText.setText(title)

            binding.cancelButton.setClickAction {
                onCancelClicked(it)
            }
            binding.sureButton.setClickAction {
                onSureClicked(binding, it)
            }

            // A tap anywhere on the root view only hides the keyboard for the edit field.
            binding.root.setClickAction {
                onRootClicked(binding, it)
            }
        }
    }

    private fun onSureClicked(binding: FragmentEditTitleDialogBinding, view: View) {
        val taskId = taskId
        // Without a task id there is nothing to rename, so the tap does nothing and shows no
        // message.
        if (taskId.isNullOrEmpty()) {
            return
        }
        val title = binding.msgEditText.text?.toString() ?: ""
        // Whitespace-only input such as "   " only shows a toast, and no request is made.
        if (title.isBlank()) {
            ToastUtils.showToast(R.string.title_empty_tip)
            return
        }
        this.title = title
        // Hiding the label and showing the loading view stays in place until onStateChanged
        // reports a result.
        binding.sureText.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
        viewModel.rename(taskId.orEmpty(), title)
    }

    private fun onRootClicked(binding: FragmentEditTitleDialogBinding, view: View) {
        KeyboardUtils.instance.hideKeyboard(binding.msgEditText)
    }

    /**
     * Removes every "\n" from the incoming text when it has one; otherwise it returns null so the
     * input is kept as typed.
     */
    private fun filterNewlines(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Check if the input contains a newline character
        if (source.isNotEmpty() && source.contains("\n")) {
            // Replace newline characters with empty string
            return source.toString().replace("\n", "")
        }
        // For an InputFilter, returning null means the source is accepted unchanged.
        return null
    }

    /**
     * Closes the dialog without calling the callback or touching the repository.
     */
    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
