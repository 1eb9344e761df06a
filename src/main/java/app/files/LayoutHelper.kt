package app.files

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Window and inset set-up shared by screens and dialogs.
 */
object LayoutHelper {
    /**
     * From Android 15 (API 35) windows are drawn edge to edge; there the view takes the system bar
     * insets as padding so its content stays clear of the bars.
     */
    fun fitsSystemWindowsV35(view: View) {
        // Before API 35 this does nothing, so older windows keep their default fitting.
        if (Build.VERSION.SDK_INT >= 35) {
            view.fitsSystemWindows = true
            // Asks for a fresh inset pass so a view that is already attached gets padded at once,
            // not only on the next layout change.
            view.requestApplyInsets()
        }
    }

    /**
     * Makes a dialog window fill the screen over a [scrimColor] background, with the window
     * animation [animStyle] (0 keeps the default).
     */
    fun setupDialogWindow(window: Window, animStyle: Int, scrimColor: Int) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The scrim drawable replaces the window's default background.
        window.setBackgroundDrawable(ColorDrawable(scrimColor))
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle)
        }
    }

    /**
     * Lets the activity draw behind transparent system bars; the status bar icons are dark when
     * isFontDark is not 0. Call before super.onCreate.
     */
    fun setEdgeToEdge(activity: Activity, isFontDark: Int) {
        val window = activity.window
        // With false the content is laid out under the bars, so the layout has to keep clear of
        // them itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // A light status bar appearance gives dark icons. Any value other than 0 counts as dark.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isFontDark != 0
    }

    /**
     * Hands the heights of the status bar (top) and navigation bar (bottom) to block whenever the
     * view gets window insets.
     */
    fun setOnApplyInsets(view: View, block: (topInset: Int, bottomInset: Int) -> Unit) {
        // This replaces any inset listener the view already had.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            block(bars.top, bars.bottom)
            // The insets are passed on unconsumed, so child views still receive them.
            insets
        }
        // Without this request the block would run only on the next inset dispatch, not for the
        // current bars.
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Hands the status bar (top) and navigation bar (bottom) heights to block whenever the view
     * gets window insets; the same as setOnApplyInsets.
     */
    fun applyInsets(view: View, block: (topInset: Int, bottomInset: Int) -> Unit) = setOnApplyInsets(view, block)

    fun doOnApplyInsets(view: View, block: (topInset: Int, bottomInset: Int) -> Unit) = setOnApplyInsets(view, block)

    /**
     * Lets the activity draw behind the system bars, which get the given colours; bar icons are
     * dark on a light bar. The layout keeps clear of the bars itself (StatusBarPlaceholder, insets).
     */
    fun setupSystemBars(activity: Activity, navigationBarColor: Int, statusBarColor: Int) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // A transparent status bar is treated as light, so its icons are dark.
        controller.isAppearanceLightStatusBars = statusBarColor == Color.TRANSPARENT || isLight(statusBarColor)
        controller.isAppearanceLightNavigationBars = isLight(navigationBarColor)
    }

    fun setupStatusBar(activity: Activity, navigationBarColor: Int, statusBarColor: Int) =
        setupSystemBars(activity, navigationBarColor, statusBarColor)

    /** A dialog window as wide as the screen less [margin] px on each side, at the bottom. */
    fun applyLayout(window: Window, margin: Int) {
        // For example, a 1080 px wide screen with a margin of 48 gives a 984 px window.
        window.setLayout(window.context.resources.displayMetrics.widthPixels - 2 * margin, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(android.view.Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Fully transparent colours are never light. For example, white (luminance 1.0) is light,
     * while 0x808080 (about 0.22) is not.
     */
    private fun isLight(color: Int) = Color.alpha(color) > 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5

    /**
     * Keeps a full-screen view's content below the status bar: its top padding follows the status
     * bar's height. A null view is ignored.
     */
    fun setupLayout(view: View?) {
        view ?: return
        // Only the top padding is replaced, not added to, so repeated inset passes do not make it
        // grow.
        setOnApplyInsets(view) { top, _ -> view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom) }
    }

    /**
     * A dialog window as wide as the screen less [horizontalMargin] px on each side and
     * [verticalMargin] px above and below, as tall as its content, on a transparent background so
     * the layout draws its own card.
     */
    fun applyWindowLayout(window: Window, horizontalMargin: Int, verticalMargin: Int) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The decor view's padding makes the margins: the MATCH_PARENT width is reduced by
        // horizontalMargin on each side.
        window.decorView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
