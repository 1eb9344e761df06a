/*
 * Supplies the activity's view binding on demand by binding the first child of the window's
 * content frame, the root that setContentView() placed there.
 */
package com.talvaro.podcast.ui.mine.settings

import android.view.ViewGroup
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding
import app.binding.AccountBinding as ActivityAccountSettingBinding

// Binds the view that was set through setContentView()
class AccountSettingActivityBindingProvider(private val activity: ComponentActivity) : () -> ViewBinding {


    override fun invoke(): ViewBinding {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        if (root != null) {
            return ActivityAccountSettingBinding.bind(root)
        }
        // Reached when the content frame is missing or still has no child.
        throw IllegalStateException("Activity has no view , you need setContentView()")
    }

}
