package app.files

import android.app.Activity
import app.ui.widget.StatusBarHelper

/**
 * Paints the activity's status bar [color]; may be called before super.onCreate (the window
 * exists from attach on).
 */
fun Activity.setStatusBarColor(color: Int) = StatusBarHelper.setStatusBarColor(this, color)
