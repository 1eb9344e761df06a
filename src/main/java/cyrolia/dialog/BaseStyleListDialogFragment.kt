/*
 * Shows a bottom sheet listing styles from SearchViewModel and passes the tapped style to
 * subclasses through onStyleResult. onViewCreated queues a height pass, starts observing
 * styleList, wires the buttons and the list, and then calls showLoading, which shows the spinner
 * and asks the view model to refresh. Each emitted list hides the spinner and shows either the
 * retry button or the filled list. After a filled list it queues the height pass again so the
 * sheet fits the new rows. Retry runs showLoading again, and close dismisses the sheet.
 */
package cyrolia.dialog

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.setLayoutHeight
import app.koin.getApplication
import app.model.GenerateStyleResult
import app.resources.dpToPxInt
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.DialogFragmentStyleListBinding
import com.talvaro.viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import home.CreateAiTypeAdapter
import search.viewmodel.SearchViewModel
import kotlin.math.max
import kotlin.math.min

abstract class BaseStyleListDialogFragment : BottomSheetDialogFragment() {
    val binding: DialogFragmentStyleListBinding? by viewBinding(DialogFragmentStyleListBinding::bind)

    val viewModel: SearchViewModel by viewModels()

    /**
     * Built with the fragment itself, so the same adapter instance is attached in initUi and
     * filled by observeStyleList.
     */
    private val styleAdapter: CreateAiTypeAdapter = CreateAiTypeAdapter {
        onStyleResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_style_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scheduleHeightAdjustment()

        // Observation is set up before showLoading calls refresh, and initUi attaches the adapter
        // before the first result can be shown.
        observeStyleList()

        initUi()

        showLoading()
    }

    fun onCloseClicked(view: View) {
        dismiss()
    }

    fun onRetryClicked(view: View) {
        showLoading()
    }

    fun showLoading() {
        binding?.apply {
            recyclerView.visibility = View.INVISIBLE
            retryButton.visibility = View.GONE
            loading.visibility = View.VISIBLE

            // The refresh sits inside the binding?.apply block, so with a null binding nothing is
            // shown and nothing is requested.
            viewModel.refresh()
        }
    }

    // Sizes the sheet to its content plus fixed padding, capped below the screen height.
    private fun adjustSheetHeight(binding: DialogFragmentStyleListBinding) {
        val context = binding.root.context
        if (context is ContextThemeWrapper) {
            val windowHeight = context.resources.displayMetrics.heightPixels
            val maxHeight = windowHeight - 126f.dpToPxInt()
            val minHeight = 90f.dpToPxInt()
            // Worked example at density 1 with an 800px screen: maxHeight is 674 and minHeight is
            // 90. A 600px list gives 690, so the sheet is capped at 674. A 40px spinner with an
            // empty list gives 130.
            val listHeight = max(minHeight + binding.recyclerView.measuredHeight,
                minHeight + binding.loading.measuredHeight)
            val expectedHeight = min(listHeight, maxHeight)
            binding.root.setLayoutHeight(expectedHeight)
        } else {
            // The height itself comes from resources, so this branch only rejects a root context
            // of another type.
            throw RuntimeException("getScreenHeight : the context should be ContextThemeWrapper")
        }
    }

    private fun scheduleHeightAdjustment() {
        binding?.apply {
            // Posting defers the pass until after layout, so the measuredHeight values it reads
            // are current rather than still zero.
            root.post {
                adjustSheetHeight(this)
            }
        }
    }

    private fun observeStyleList() {
        binding?.apply {
            viewModel.styleList.observe(viewLifecycleOwner) { styleList ->
                loading.visibility = View.GONE
                // A null list and an empty list are both treated as a failed load and offer retry.
                if (styleList.isNullOrEmpty()) {
                    retryButton.visibility = View.VISIBLE
                    recyclerView.visibility = View.INVISIBLE
                } else {
                    retryButton.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE

                    styleAdapter.setItems(styleList)

                    // The list has just received new items, so the sheet is measured again to fit
                    // them.
                    scheduleHeightAdjustment()
                }
            }
        }
    }

    private fun initUi() {
        binding?.apply {
            closeButton.setClickAction(::onCloseClicked)

            retryButton.setClickAction(::onRetryClicked)

            recyclerView.layoutManager =
                LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(DividerDecoration())
            recyclerView.adapter = styleAdapter
        }
    }

    private class DividerDecoration : RecyclerView.ItemDecoration() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(getApplication(), R.color.style_list_divider)
        }

        val leftInset = 12f.dpToPxInt()
        val rightInset = 8f.dpToPxInt()

        /**
         * Each item is padded 6dp above and 6dp below, so neighbours are 12dp apart. onDrawOver
         * repeats the same 6dp to find the middle of that gap.
         */
        val verticalOffset = 6f.dpToPxInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(0, verticalOffset, 0, verticalOffset)
        }

        // Draws a thin divider above every item except the first one.
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (index in 0 until parent.childCount) {
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)
                val left = child.left.toFloat()
                val top = child.top.toFloat()
                val right = child.right.toFloat()

                if (position != 0) {
                    // The line starts 6dp above the child's top, which is the middle of the 12dp
                    // gap, and is inset 12dp on the left and 8dp on the right.
                    c.drawLine(
                        left + leftInset,
                        top - 6f.dpToPxInt(),
                        right - rightInset,
                        top - 6f.dpToPxInt() + 1f.dpToPxInt(),
                        paint
                    )
                }
            }
        }
    }

    /**
     * Receives the item the adapter reports as tapped.
     */
    abstract fun onStyleResult(result: GenerateStyleResult)
}
