/*
 * Shows a full-screen more-options menu with share and report actions. The companion show() stores
 * the click callbacks on a new instance and hands it to the fragment manager under a fixed tag.
 * Once the view exists, the navigation bar is made transparent and the menu card gets a rounded,
 * shadowed white background. Each action runs its callback and then dismisses the dialog, and
 * slide progress is turned into fading opacity.
 */
package com.talvaro.podcast.ui.details

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.koin.getApplication
import app.resources.dpToPx
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import app.binding.MoreMenuBinding as DialogFragmentDetailsMoreBinding
import com.talvaro.viewbinding.viewBinding
import ui.fragment.FullScreenDialogFragment

class DetailsMoreDialogFragment : FullScreenDialogFragment() {

    /**
     * Set only through show(); a null value hides the share button.
     */
    private var onShareClick: (() -> Unit)? = null
    private var onReportClick: (() -> Unit)? = null

    val binding by viewBinding(DialogFragmentDetailsMoreBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog or its window may be absent, in which case the navigation bar is left
        // unchanged.
        dialog?.window?.let {
            it.navigationBarColor = Color.TRANSPARENT
        }
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            val background = ShadowShapeBuilder().apply {
                cornerRadius(8f.dpToPx)
                fillColor(Color.WHITE)
                shadowRadius(8f.dpToPx)
                shadowColor(ContextCompat.getColor(getApplication(),R.color.k1))
                strokeWidth(1f.dpToPx)
            }.let { ShadowShapeDrawable(it) }

            moreContainer.background = background

            // The share button appears only when a share callback was given, while the report
            // button is always shown.
            if (onShareClick != null) {
                shareButton.isVisible = true
                shareButton.setClickAction {
                    onShareClick?.invoke()
                    dismiss()
                }
            } else {
                shareButton.isVisible = false
            }

            // The report callback runs before dismiss(), and a missing callback still dismisses.
            reportButton.setClickAction {
                onReportClick?.invoke()
                dismiss()
            }

            // Tapping anywhere on the root view closes the menu without running any callback.
            root.setClickAction {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.F, container, false)
    }

    /**
     * The view starts fully transparent.
     */
    override fun initSlideState(view: View) {
        view.alpha = 0f
    }

    /**
     * Opacity falls as progress rises: 0 gives full opacity, 0.25 gives 0.75, and 1 makes the view
     * invisible.
     */
    override fun applySlideProgress(view: View, process: Float) {
        view.alpha = 1 - process
    }

    companion object {
        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager,
            onShareClick: (() -> Unit)?,
            onClickReport: (() -> Unit)
        ) {
            DetailsMoreDialogFragment().apply {
                this.onShareClick = onShareClick
                this.onReportClick = onClickReport
            }.show(fragmentManager, "details_more_dialog")
        }
    }
}
