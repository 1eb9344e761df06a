package app.ui.widget

import android.app.Activity

/**
 * Status bar icon colour for callers outside the web screen (web page bridges).
 */
object StatusBarUtils {
    /**
     * Both members forward to StatusBarHelper.
     */
    @JvmStatic
    fun isLightStatusBar(activity: Activity): Boolean? = StatusBarHelper.isLightStatusBar(activity)

    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) = StatusBarHelper.setLightStatusBar(activity, light)
}
