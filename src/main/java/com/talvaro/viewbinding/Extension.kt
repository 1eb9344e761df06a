package com.talvaro.viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binding of an activity's content view: made by [bind] on the first read (after setContentView)
 * and kept for the activity's life.
 */
fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): ReadOnlyProperty<Activity, T> {
    var binding: T? = null
    return ReadOnlyProperty { activity, _ ->
        binding ?: bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).also { binding = it }
    }
}
