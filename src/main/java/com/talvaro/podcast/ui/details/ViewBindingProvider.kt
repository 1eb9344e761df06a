/*
 * Builds a PodcastPlayerBinding from the first child of the activity's content frame, so
 * setContentView must have run first, else it throws IllegalStateException.
 */
package com.talvaro.podcast.ui.details

import android.app.Activity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.PodcastPlayerBinding

internal class ViewBindingProvider(private val activity: Activity) :
    () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0) ?: throw IllegalStateException(
            "Activity has no view , you need setContentView()"
        )
        return PodcastPlayerBinding.bind(root)
    }
}
