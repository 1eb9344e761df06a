/*
 * Dialog fragment that shows its content full screen and slides it up from below while fading it
 * in. The window is set up with the overridable windowAnimStyle and scrimColor. Once the view
 * exists it is made invisible, and on a later frame a shared animator drives applySlideProgress
 * from 1 down to 0. The animator is cancelled when the view is destroyed.
 */
package ui.fragment

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.files.LayoutHelper
import app.koin.application
import com.talvaro.podcast.R

open class FullScreenDialogFragment : DialogFragment() {
    /**
     * Progress runs from 1 to 0 over 300 ms, and frames are skipped while the fragment has no
     * view.
     */
    private val slideAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        interpolator = DecelerateInterpolator()
        duration = 300
        addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            val rootView = view
            if (rootView != null) {
                applySlideProgress(rootView, progress)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when it is called before the dialog is created, which is why
        // it is called here in onCreate.
        setStyle(STYLE_NORMAL, R.style.h)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            LayoutHelper.setupDialogWindow(this, windowAnimStyle, scrimColor)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackground(null)
        initSlideState(view)
        // The start is posted so the view has been measured, since translationY is computed from
        // its height.
        view.post { startSlideAnimation() }
    }


    /**
     * Dialog 窗口的动画
     */
    open val windowAnimStyle: Int = 0

    open val scrimColor: Int = ContextCompat.getColor(application, R.color.z1)

    open fun initSlideState(view: View) {
        // The view starts invisible so the content does not show at its final place before the
        // first frame of the animation.
        view.alpha = 0f
    }

    private fun startSlideAnimation() {
        slideAnimator.start()
    }

    open fun applySlideProgress(view: View, process: Float) {
        view.alpha = 1f - process
        // Example: progress 0.25 with a height of 800 gives alpha 0.75 and translationY 200, and
        // the content ends in place at progress 0.
        view.translationY = process * view.height
    }

    override fun onDestroyView() {
        if (slideAnimator.isRunning) slideAnimator.cancel()
        super.onDestroyView()
    }
}
