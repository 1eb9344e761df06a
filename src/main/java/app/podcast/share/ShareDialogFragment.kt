/*
 * Shows a bottom-sheet share panel with a grid of options, and each tap closes the panel before it
 * acts. show() writes the ShareModel as JSON into the fragment arguments and keeps the export
 * callback on the instance, and the lazy model property parses that JSON back on first use.
 * onCreate sets the style, onCreateDialog styles the window, and onViewCreated expands the sheet
 * and fills the grid. Taps on the grid reach the adapter listener, which reports, exports, copies,
 * or passes the model to ShareTargets.
 */
package app.podcast.share

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvaro.podcast.R
import com.talvaro.viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.binding.ShareSheetBinding
import app.config2.PageRoutes
import app.dialog.ReportDialogFragment
import app.files.ShareDataFiles
import app.gson.Gsons
import app.koin.resources as resources2
import app.podcast.share.model.ShareModel
import app.resources.dpToPxInt
import app.toast.ToastUtils
import app.ui.widget.setClickAction
import app.ui.widget.setLightNavigationBar

/**
 * 分享面板
 */
class ShareDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val KEY_SHARE_DATA = "key_share_data"

        fun show(
            fragmentManager: FragmentManager,
            model: ShareModel,
            clickExportAudio: () -> Unit
        ) {
            val dialog = ShareDialogFragment()
            // Only the model goes into the arguments, so a fragment the framework rebuilds from
            // its arguments keeps the model but has no export callback.
            dialog.exportAudioCallback = clickExportAudio
            val arguments = Bundle()
            // Turning the model into a string lets it live in the Bundle and come back when the
            // fragment is recreated.
            arguments.putString(KEY_SHARE_DATA, Gsons.gson.toJson(model))
            dialog.arguments = arguments
            dialog.show(fragmentManager, "share_dialog_fragment")
        }
    }

    //传递数据进来
    private val model: ShareModel? by lazy {
        // Missing arguments fall back to an empty string, and syntax or parse errors are printed
        // and leave the model null, so both share handlers stop right after dismissing.
        val contentJson = arguments?.getString(KEY_SHARE_DATA) ?: ""
        try {
            Gsons.gson.fromJson(contentJson, object : TypeToken<ShareModel>() {}.type)
        } catch (e2: JsonSyntaxException) {
            e2.printStackTrace()
            null
        } catch (e1: JsonParseException) {
            e1.printStackTrace()
            null
        }
    }

    /**
     * Each handler first closes the sheet and then acts, and the adapter calls them according to
     * which option was tapped.
     */
    private val shareOptionsAdapter = ShareOptionsAdapter(object : ShareOptionsAdapter.Listener {
        override fun onReport() {
            dismiss()
            val dialog = ReportDialogFragment()
            dialog.show(parentFragmentManager, "report_dialog")
        }

        override fun onExportAudio() {
            dismiss()
            exportAudioCallback?.invoke()
        }

        override fun onShareFirst() {
            dismiss()
            // Without a parsed model nothing is shared, and when the first target is not available
            // a toast is shown instead.
            val model = model ?: return
            val context = requireContext()
            if (ShareTargets.isAvailableA(context)) {
                ShareTargets.shareA(context, model)
            } else {
                ToastUtils.showToast(com.talvaro.um.push.R.string.q)
            }
        }

        override fun onCopyData() {
            dismiss()
            // Saves the model's share data under the fixed name share_data and confirms with a
            // toast, while a null model or null data does nothing.
            val data = model?.shareData()
            if (data != null) {
                ShareDataFiles.save("share_data", data)
                ToastUtils.showToast(R.string.p)
            }
        }

        override fun onShareSecond() {
            dismiss()
            // Same flow as onShareFirst, but the check and the send go through the second target's
            // ShareTargets calls.
            val model = model ?: return
            val context = requireContext()
            if (ShareTargets.isAvailableB(context)) {
                ShareTargets.shareB(context, model)
            } else {
                ToastUtils.showToast(com.talvaro.um.push.R.string.q)
            }
        }

    })

    /**
     * Set only by show(), and when it is null the export option just closes the sheet.
     */
    private var exportAudioCallback: (() -> Unit)? = null

    private fun adjustBottomSheet() {
        // The root view sits inside the sheet container, so its parent is the view that carries
        // the BottomSheetBehavior, and with no parent the sheet is left unchanged.
        val bottomSheet = view?.parent as? View ?: return
        val bottomSheetBehavior: BottomSheetBehavior<out View?> = BottomSheetBehavior.from(bottomSheet)
        // With the container background cleared, only the inflated layout's own background shows.
        bottomSheet.background = null
        bottomSheetBehavior.isFitToContents = true
        try {
            // Opens the sheet fully, and if this throws, the error is only printed and the sheet
            // keeps its default state.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupShareOptions() {
        val binding = binding ?: return
        // The grid has four columns, so with the extra options the five items fill one row and
        // start a second.
        binding.shareList.layoutManager = GridLayoutManager(binding.root.context, 4)
        binding.shareList.addItemDecoration(GridSpacingDecoration(4))

        val options: MutableList<ShareOption> = ArrayList()
        // When this is true, three extra options are added, giving five in the order b, v0, R, n0,
        // I2, and otherwise only R and I2 remain in a single row.
        val withoutGoogle = PageRoutes.showExtraOptions()

        if (withoutGoogle) {
            options.add(
                ShareOption().apply {
                    iconRes = R.drawable.b
                    title = resources2.getString(R.string.g7)
                }
            )
        }

        if (withoutGoogle) {
            options.add(
                ShareOption().apply {
                    iconRes = R.drawable.v0
                    title = resources2.getString(R.string.a7)
                }
            )
        }

        options.add(
            ShareOption().apply {
                iconRes = R.drawable.R
                title = resources2.getString(R.string.Y6)
            }
        )

        if (withoutGoogle) {
            options.add(
                ShareOption().apply {
                    iconRes = R.drawable.n0
                    title = resources2.getString(R.string.Z6)
                }
            )
        }

        options.add(
            ShareOption().apply {
                iconRes = R.drawable.I2
                title = resources2.getString(R.string.d7)
            }
        )

        // The adapter tells the options apart by their icons and reports each through the
        // listener above.
        shareOptionsAdapter.setItems(options)
        binding.shareList.adapter = shareOptionsAdapter
        binding.imageClose.setClickAction { dismiss() }
    }

    /**
     * Null outside the view's lifetime, which is why setupShareOptions returns early without it.
     */
    private val binding: ShareSheetBinding? by viewBinding(ShareSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the root view exists when the sheet is adjusted and the
        // grid is bound.
        adjustBottomSheet()
        setupShareOptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.d)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.W, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both window calls are skipped when the dialog has no window.
        dialog.window?.navigationBarColor = Color.WHITE
        dialog.window?.let {
            it.setLightNavigationBar(true)
        }
        return dialog
    }

    /**
     * Gives every item outside the first row a top gap.
     */
    private class GridSpacingDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
        private val topOffset = 20f.dpToPxInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // With spanCount 4, positions 0 to 3 get no gap and position 4, the first cell of row
            // two, gets the 20 dp gap, while a detached view's position of -1 also stays below the
            // threshold.
            if (position >= spanCount) {
                outRect.top = topOffset
            }
        }
    }

}
