/*
 * Shows a bottom sheet that lists import sources and sends each choice to a local file picker, a
 * Google Drive sign-in and file browser, a guide screen, or an abstract hook that subclasses fill
 * in. onCreate registers the FileChooserDelegate before any view exists, using importMode to set
 * the reader and script flags. onViewCreated then sizes the sheet and wires up the list. For
 * Drive, the flow is: list click, then startSignIn, then signInLauncher, then onSignedIn, then
 * filePickerLauncher, and the picked file reaches onChooseFile. The tip bubble's state lives in
 * tipsGroup: onTipClick shows it, and the next touch-down on the root hides it.
 */
package cyrolia.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.files.ViewExtKt.relativeRect
import app.files.setViewHeight
import app.koin.getApplication
import app.podcast.filechooser.FileChooser
import app.podcast.filechooser.FileChooserDelegate
import app.resources.dpToPx
import app.resources.dpToPxInt
import app.router.core.RouterExtensionsKt.startFragmentIntent
import app.router.intentFor
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import app.ui.widget.setLightStatusBar
import com.talvaro.viewbinding.ViewBindingProperty
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.DialogFragmentSourceListBinding
import com.talvaro.podcast.googledrive.GoogleDriveListActivity
import com.talvaro.podcast.googledrive.GoogleDriveManager
import com.talvaro.podcast.ui.create.ImportGuideActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.api.services.drive.model.File
import home.ImportTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

abstract class BaseSourceListDialogFragment :
    BottomSheetDialogFragment(),
 FileChooser {

    /**
     * Receives files from both pickers: delegate picks carry the delegate's own flag, and Drive
     * picks always pass chooseAllFile as true.
     */
    abstract fun onChooseFile(uri: Uri?, fileName: String?, chooseAllFile: Boolean)

    /**
     * Every local picker call forwards to this delegate. It is registered in onCreate and released
     * in onDestroyView.
     */
    private val sourceDelegate = FileChooserDelegate()

    // 1 = import for the reader, 2 = import for a script
    abstract val importMode: Int

    /**
     * Returns null when there is no view or when bind throws. Every user reaches it through a null
     * check, so the code quietly does nothing before the view is created or after it is destroyed.
     */
    private val binding by ViewBindingProperty {
        try {
            view?.let { DialogFragmentSourceListBinding.bind(it) }
        } catch (e: Exception) {
            null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postPositionTips(view)
        setupViews()
    }

    /**
     * Registered in a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePicked(result)
        }

    /**
     * Does nothing while the fragment is detached. It passes signInLauncher so the sign-in result
     * returns to this fragment.
     */
    private fun startSignIn() {
        val activity = activity ?: return
        googleDriveHelper.signIn(activity, signInLauncher)
    }

    private fun setupViews() {
        binding?.run {
            val builder = ShadowShapeBuilder()
            builder.setRadius(12f.dpToPx())
            builder.setFillColor(ContextCompat.getColor(getApplication(), R.color.tips_background))
            val background = ShadowShapeDrawable(builder)
            fileSizeTips.background = background

            closeButton.setClickAction { dismiss() }
            // Returns false so the touch is not consumed and still reaches the sheet. Only a
            // touch-down hides a visible tip.
            root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN &&
                    tipsGroup.visibility == View.VISIBLE
                ) {
                    tipsGroup.visibility = View.GONE
                }
                false
            }
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.adapter = importTypeAdapter
        }
    }

    /**
     * Ignores cancelled results, results with no data and results with no "path" extra.
     * "file_name" may still be null.
     */
    private fun onFilePicked(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val filePath = data.getStringExtra("path") ?: return
        val fileName =  data.getStringExtra("file_name")
        onChooseFile(filePath.toUri(), fileName, true)
    }

    /**
     * Only onSignedIn acts; the download, listing and failure callbacks are empty here. For
     * example, an importMode of 1 sends is_reader as true, and any other mode sends false.
     */
    private val googleDriveHelper = GoogleDriveManager(object : GoogleDriveManager.Callback2 {

        override fun onSignedIn() {
            val intent = Intent(activity, GoogleDriveListActivity::class.java).apply {
                putExtra("is_reader", importMode == 1)
            }
            filePickerLauncher.launch(intent)
        }

        override fun onFileDownloaded(filePath: String, fileName: String) {}

        override fun onFilesLoaded(fileList: List<File>, hasMore: Boolean) {}

        override fun onDownloadFailed() {}
    })

    /**
     * The result is handled in a Main-dispatcher coroutine in lifecycleScope, so it is cancelled
     * once the fragment's lifecycle is destroyed.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch(Dispatchers.Main) {
                googleDriveHelper.onSignInResult(result)
            }
        }

    /**
     * Several list items share targets: cloud and premium both start Drive sign-in, basic and
     * document both call selectDocuments, and the two guide items open the same
     * ImportGuideActivity.
     */
    private fun createImportTypeAdapter(): ImportTypeAdapter {
        return ImportTypeAdapter(importMode, ImportTypeAdapter.Style.ListStyle.INSTANCE, object : ImportTypeAdapter.Callback {

            override fun onFileImportClick() {
                openFileManager()
            }

            override fun onPdfImportClick() {
                selectPdf()
            }

            override fun onMoreImportClick() {
                selectTextAndSheets()
            }

            override fun onLinkImportClick() {
                onUrlImport()
            }

            override fun onBasicImportClick() {
                selectDocuments()
            }

            override fun onCloudImportClick() {
                startSignIn()
            }

            override fun onPremiumImportClick() {
                startSignIn()
            }

            override fun onDocumentImportClick() {
                selectDocuments()
            }

            override fun onWechatImportClick() {
                startFragmentIntent(
                    this@BaseSourceListDialogFragment,
                    ImportGuideActivity::class.intentFor()
                )
            }

            override fun onQqImportClick() {
                startFragmentIntent(
                    this@BaseSourceListDialogFragment,
                    ImportGuideActivity::class.intentFor()
                )
            }

            override fun onTipClick(view: View, tips: String?) {
                if (tips == null) return
                val binding = binding ?: return
                val rvRect = relativeRect(view, binding.recyclerView)

                // 1 when the clicked item sits in the left half of the list
                var tipsPos = 0
                // Example: with a list width of 1000 and an item centred at x 300, 300 < 500 gives
                // tipsPos 1. The bubble is then anchored left with bias 0, and centred items fall
                // to the right branch.
                if (rvRect.centerX() < binding.recyclerView.width / 2) {
                    tipsPos = 1
                }
                val contraintParams = (binding.fileSizeTips.layoutParams as ConstraintLayout.LayoutParams).apply {
                    if (tipsPos != 0) {
                        // Left-half case: the bubble starts 8dp before the item's right edge, and
                        // both margins share that value.
                        leftMargin = rvRect.right - 8f.dpToPxInt(); rightMargin = leftMargin
                        horizontalBias = 0f
                    } else {
                        // Right-half case at density 1: with a list width of 1000 and an item left
                        // edge of 600, the margin is 1000 - 16 - 600 + 8 = 392, and bias 1 pins
                        // the bubble to the right.
                        leftMargin =
                            binding.recyclerView.width - 16f.dpToPxInt() - rvRect.left + 8f.dpToPxInt(); rightMargin = leftMargin
                        horizontalBias = 1f
                    }
                }
                binding.fileSizeTips.layoutParams = contraintParams
                binding.fileSizeTips.text = tips
                val arrowParams = (binding.iconTipsArrow.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Puts the arrow's centre 16dp right of the item's left edge. The negative
                    // bottom margin of -top lifts the arrow up to the item's row.
                    leftMargin = rvRect.left - width / 2 + 16f.dpToPxInt()
                    bottomMargin = -rvRect.top
                }
                binding.iconTipsArrow.layoutParams = arrowParams
                binding.tipsGroup.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Lazy, so the abstract importMode is read on first use in setupViews, not while the base
     * class is being built and the subclass's properties may not be set yet.
     */
    private val importTypeAdapter: ImportTypeAdapter by lazy {
        createImportTypeAdapter()
    }

    /**
     * Posted so that recyclerView has been measured. At density 1, with a screen of 2000px and a
     * list of 600px, the height is min(600 + 90, 2000 - 126) = 690. Throws if the view's context
     * is not a ContextThemeWrapper.
     */
    private fun postPositionTips(view: View) {
        binding?.run {
            root.post {
                val context = view.context as? ContextThemeWrapper
                    ?: throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
                val screenHeight = context.resources.displayMetrics.heightPixels - 126f.dpToPxInt()
                var tipsHeight = recyclerView.measuredHeight + 90f.dpToPxInt()
                tipsHeight = tipsHeight.coerceAtMost(screenHeight)
                root.setViewHeight(tipsHeight)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it lives in onCreate, not
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.SourceListBottomSheet)
        // A mode of 1 sets the reader flag and 2 sets the script flag; any other value leaves both
        // false.
        registerForFragment(this, importMode == 1, importMode == 2, ::onChooseFile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_source_list, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setLightStatusBar(true)
        return dialog
    }

    /**
     * Releases the delegate registered in onCreate once the sheet's view goes away.
     */
    override fun onDestroyView() {
        release()
        super.onDestroyView()
    }

    /**
     * This and the FileChooser methods below pass their arguments straight to sourceDelegate and
     * add no logic of their own.
     */
    override fun registerForActivity(
        activity: AppCompatActivity,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit
    ) {
        sourceDelegate.registerForActivity(activity, isReader, isScript, onChooseFile)
    }

    override fun registerForFragment(
        fragment: Fragment,
        isReader: Boolean,
        isScript: Boolean,
        onChooseFile: (Uri?, String?, Boolean) -> Unit
    ) {
        sourceDelegate.registerForFragment(fragment, isReader, isScript, onChooseFile)
    }

    override fun release() {
        sourceDelegate.release()
    }

    override fun selectDocuments() {
        sourceDelegate.selectDocuments()
    }

    override fun selectPdf() {
        sourceDelegate.selectPdf()
    }

    override fun selectTextAndSheets() {
        sourceDelegate.selectTextAndSheets()
    }

    abstract fun onRecordImport()

    abstract fun onWebImport()

    abstract fun onTextImport()

    abstract fun onPasteImport()

    /**
     * Called when the link item in the list is clicked.
     */
    abstract fun onUrlImport()

    /**
     * Called when the file item in the list is clicked.
     */
    abstract fun openFileManager()

}
