package app.files

import android.app.Activity
import app.ui.widget.StatusBarHelper

/** Colours the window's status bar; may be called before the content view is set. */
fun Activity.applyStatusBar(statusBarColor: Int) {
    StatusBarHelper.setStatusBarColor(this, statusBarColor)
}

/** Colours the status bar and the navigation bar of [activity]'s window. */
fun setSystemBarColors(activity: Activity, statusBarColor: Int, navigationBarColor: Int) {
    // The status bar is set first, then the navigation bar. Each takes its own colour.
    StatusBarHelper.setStatusBarColor(activity, statusBarColor)
    StatusBarHelper.setNavigationBarColor(activity, navigationBarColor)
}
