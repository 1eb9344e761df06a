/*
 * Shows a bottom sheet that lets the user pick one of two ways to handle a file whose URI, name,
 * size and suffix arrive as fragment arguments. The companion show packs those four values under
 * the constant keys, and the lazy properties read them back on first use. In onViewCreated,
 * setupListeners ties the radio group to updateTypeSelection, which restyles both option buttons
 * so the chosen one is bold with the checked marker. On submit, R.id.m7 checks the file with
 * FileChooserDelegate and opens CreateReadTaskDialog, while any other choice sends an intent aimed
 * at ImportFileHandler; both paths then dismiss the sheet.
 */
package app.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.koin.getApplication
import app.koin.getResources2
import app.podcast.filechooser.FileChooserDelegate
import app.resources.DimensionKt.dpToPx
import app.resources.DimensionKt.dpToPxInt
import app.router.core.startContextIntent
import app.router.action.ActionResults
import app.ui.widget.CenterImageSpan
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.DialogFragmentImportTaskTypeBinding
import com.talvaro.viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cyrolia.dialog.CreateReadTaskDialog
import cyrolia.dialog.ImportFileHandler

class ImportTaskTypeDialogFragment : BottomSheetDialogFragment() {
    /**
     * The 16dp size becomes the bounds of both marker drawables below, so every span that reuses
     * them draws the same square.
     */
    private val iconSizePx = dpToPxInt(16.0f)
    /**
     * The unchecked marker has a 1dp corner radius and the checked one has 4dp; both are built
     * once per fragment and shared by every span that updateTypeSelection creates.
     */
    private val uncheckedSpanDrawable = ShadowShapeDrawable(
        ShadowShapeBuilder().apply {
            setCornerRadius(dpToPx(1.0f))
            setFillColor(ContextCompat.getColor(getApplication(), R.color.X))
            setStrokeColor(Color.WHITE)
            setElevation(999f)
        }
    ).apply {
        setBounds(0, 0, iconSizePx, iconSizePx)
    }
    private val checkedSpanDrawable = ShadowShapeDrawable(
        ShadowShapeBuilder().apply {
            setCornerRadius(dpToPx(4.0f))
            setFillColor(ContextCompat.getColor(getApplication(), R.color.X))
            setStrokeColor(Color.WHITE)
            setElevation(999f)
        }
    ).apply {
        setBounds(0, 0, iconSizePx, iconSizePx)
    }

    /**
     * The binding is nullable, and every use goes through let or also, so calls made while no view
     * exists do nothing.
     */
    private val binding: DialogFragmentImportTaskTypeBinding? by viewBinding()
    /**
     * A missing key or missing arguments falls back to these defaults rather than throwing, and
     * fileName simply stays null.
     */
    private val fileUriString: String by lazy { arguments?.getString(FILE_URI_STRING_KEY) ?: "" }
    private val fileName: String? by lazy { arguments?.getString(FILE_NAME_KEY) }
    /**
     * Bundle.getLong already returns 0 for a missing key, so the elvis only covers the case where
     * arguments is null.
     */
    private val fileSize: Long by lazy { arguments?.getLong(FILE_SIZE_KEY) ?: 0L }
    private val fileSuffix: String by lazy { arguments?.getString(FILE_SUFFIX_KEY) ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with attachToRoot false because the fragment attaches it itself.
        return inflater.inflate(R.layout.H, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.background = null
        // The container's background is cleared first so the layout's own background shows, and
        // as? leaves it untouched when the parent is not a View.
        setupListeners()
    }

    private fun setupListeners() {
        binding?.let { currentBinding ->
            currentBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                updateTypeSelection(checkedId)
            }
            // The listener fires only on changes, so the current state is applied once here; if
            // nothing is checked, the id is -1, which takes the else branch and styles
            // podcastButton as selected.
            updateTypeSelection(currentBinding.radioGroup.checkedRadioButtonId)
            currentBinding.submitButton.setClickAction {
                // The choice is read at click time, not from the last updateTypeSelection call.
                if (currentBinding.radioGroup.checkedRadioButtonId == R.id.m7) {
                    val isAcceptable = FileChooserDelegate.isFileAcceptable(fileSuffix, fileSize, true, false)
                    if (!isAcceptable) {
                        // A rejected file returns before dismiss(), so the sheet stays open.
                        return@setClickAction
                    }
                    // This uses parentFragmentManager, so the new dialog is not a child of this
                    // sheet and is not removed when the sheet dismisses.
                    CreateReadTaskDialog.show(parentFragmentManager, fileUriString, fileName)
                } else {
                    val intent = ActionResults.createIntent(ImportFileHandler::class)
                    // These extra names differ from the argument keys, so the receiver must read
                    // exactly these strings; the URI string is parsed back into a Uri here.
                    intent.putExtra("import_stream", Uri.parse(fileUriString))
                    intent.putExtra("import_file_name", fileName)
                    intent.putExtra("import_file_size", fileSize)
                    intent.putExtra("import_file_suffix", fileSuffix)
                    // The intent is started from the application context, not from this fragment's
                    // activity.
                    getApplication().startContextIntent(intent)
                }
                // This runs after both branches, but it is skipped by the early return above.
                dismiss()
            }
            currentBinding.closeButton.setClickAction {
                dismiss()
            }
        }
    }

    /**
     * Passing R.id.m7 makes readerButton bold with color i and the checked marker, while
     * podcastButton gets normal weight, s0 and the unchecked marker; any other id mirrors this.
     */
    private fun updateTypeSelection(checkedId: Int) {
        binding?.also { currentBinding ->
            val colorRes1: Int
            val colorRes2: Int
            val fontStyle1: Int
            val fontStyle2: Int
            val text1: CharSequence
            val text2: CharSequence
            if (checkedId == R.id.m7) {
                text1 = SpannableStringBuilder().apply {
                    val imageSpan = CenterImageSpan(checkedSpanDrawable)
                    val startIndex = length
                    append(getResources2().getString(R.string.B1))
                    // The image span covers the whole appended string; CenterImageSpan draws the
                    // drawable and then the covered label text to its right.
                    setSpan(imageSpan, startIndex, length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let {
                    // The builder is frozen into an immutable SpannedString before it is set as
                    // button text.
                    SpannedString(it)
                }
                text2 = SpannableStringBuilder().apply {
                    val imageSpan = CenterImageSpan(uncheckedSpanDrawable)
                    val startIndex = length
                    append(getResources2().getString(R.string.A1))
                    setSpan(imageSpan, startIndex, length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let {
                    SpannedString(it)
                }
                colorRes1 = ContextCompat.getColor(getApplication(), R.color.i)
                colorRes2 = ContextCompat.getColor(getApplication(), R.color.s0)
                fontStyle1 = Typeface.BOLD
                fontStyle2 = Typeface.NORMAL
            } else {
                text1 = SpannableStringBuilder().apply {
                    val imageSpan = CenterImageSpan(uncheckedSpanDrawable)
                    val startIndex = length
                    append(getResources2().getString(R.string.B1))
                    setSpan(imageSpan, startIndex, length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let {
                    SpannedString(it)
                }
                text2 = SpannableStringBuilder().apply {
                    val imageSpan = CenterImageSpan(checkedSpanDrawable)
                    val startIndex = length
                    append(getResources2().getString(R.string.A1))
                    setSpan(imageSpan, startIndex, length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }.let {
                    SpannedString(it)
                }
                colorRes1 = ContextCompat.getColor(getApplication(), R.color.s0)
                colorRes2 = ContextCompat.getColor(getApplication(), R.color.i)
                fontStyle1 = Typeface.NORMAL
                fontStyle2 = Typeface.BOLD
            }
            currentBinding.readerButton.setTextColor(colorRes1)
            currentBinding.podcastButton.setTextColor(colorRes2)
            // Passing the current typeface keeps the font family and only switches between bold
            // and normal.
            currentBinding.readerButton.setTypeface(currentBinding.readerButton.typeface, fontStyle1)
            currentBinding.podcastButton.setTypeface(currentBinding.podcastButton.typeface, fontStyle2)
            currentBinding.readerButton.text = text1
            currentBinding.podcastButton.text = text2
        }
    }

    companion object {
        /**
         * These keys are shared between show, which writes the bundle, and the lazy properties,
         * which read it.
         */
        const val FILE_NAME_KEY = "file_name"
        const val FILE_SIZE_KEY = "file_size"
        const val FILE_SUFFIX_KEY = "file_suffix"
        const val FILE_URI_STRING_KEY = "file_uri_string"

        fun show(manager: FragmentManager, fileUriString: String, fileName: String?, fileSize: Long, suffix: String) {
            val dialogFragment = ImportTaskTypeDialogFragment()
            // The values go in the arguments bundle so the fragment can read them again after it
            // is recreated.
            dialogFragment.arguments = bundleOf(
                FILE_URI_STRING_KEY to fileUriString,
                FILE_NAME_KEY to fileName,
                FILE_SIZE_KEY to fileSize,
                FILE_SUFFIX_KEY to suffix
            )
            // Each call creates a new instance and shows it under the same tag.
            dialogFragment.show(manager, "import_task_type_dialog")
        }
    }
}
