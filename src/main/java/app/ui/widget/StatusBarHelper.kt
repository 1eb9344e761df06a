package app.ui.widget

import androidx.fragment.app.Fragment
import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status and navigation bar settings of an activity's window.
 */
object StatusBarHelper {

    private fun controller(activity: Activity) =
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)

    /** Immersive: both bars hidden, shown again by a swipe. */
    @JvmStatic
    fun setImmersive(activity: Activity, immersive: Boolean) {
        val controller = controller(activity)
        if (immersive) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    @JvmStatic
    fun setStatusBarVisible(activity: Activity, shouldBeVisible: Boolean) {
        val controller = controller(activity)
        if (shouldBeVisible) controller.show(WindowInsetsCompat.Type.statusBars())
        else controller.hide(WindowInsetsCompat.Type.statusBars())
    }

    /** Light bar = dark icons, for a light background. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        controller(activity).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun isLightStatusBar(activity: Activity): Boolean = controller(activity).isAppearanceLightStatusBars

    @JvmStatic
    fun setLightNavigationBar(activity: Activity, light: Boolean) {
        controller(activity).isAppearanceLightNavigationBars = light
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }

    /** Translucent: the content is laid out behind the status bar. */
    @JvmStatic
    fun setTranslucent(activity: Activity, translucent: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, !translucent)
    }

    /** Transparent bars: the content is laid out behind the status and navigation bars. */
    @JvmStatic
    fun setTransparent(activity: Activity, transparent: Boolean) = setTranslucent(activity, transparent)
}

/** Colours the status bar of the fragment's activity (nothing while the fragment is detached). */
fun Fragment.setStatusBarColor(color: Int) {
    activity?.let { StatusBarHelper.setStatusBarColor(it, color) }
}
