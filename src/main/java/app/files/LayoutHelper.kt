package app.files

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * Window and inset set-up shared by screens and dialogs.
 */
object LayoutHelper {
    /**
     * From Android 15 (API 35) windows are drawn edge to edge; there the view takes the system bar
     * insets as padding so its content stays clear of the bars.
     */
    fun fitsSystemWindowsV35(view: View) {
        if (Build.VERSION.SDK_INT >= 35) {
            view.fitsSystemWindows = true
            view.requestApplyInsets()
        }
    }

    /**
     * Makes a dialog window fill the screen over a [scrimColor] background, with the window
     * animation [animStyle] (0 keeps the default).
     */
    fun setupDialogWindow(window: Window, animStyle: Int, scrimColor: Int) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(scrimColor))
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle)
        }
    }
}
