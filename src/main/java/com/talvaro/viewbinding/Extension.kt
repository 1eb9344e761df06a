package com.talvaro.viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binding of an activity's content view: made by [bind] on the first read (after setContentView)
 * and kept for the activity's life.
 */
fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): ReadOnlyProperty<Activity, T> {
    // One cached binding per delegate, so each property on an activity instance binds once.
    var binding: T? = null
    // Binds the first child of android.R.id.content, the root set by setContentView. Read before
    // that, getChildAt(0) returns null.
    return ReadOnlyProperty { activity, _ ->
        binding ?: bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).also { binding = it }
    }
}

/**
 * The same, with the binding made by the static bind(View) of the binding class [T].
 */
inline fun <reified T : ViewBinding> Activity.viewBinding(): ReadOnlyProperty<Activity, T> {
    // Looked up by reflection when the property is created. A binding class without a static
    // bind(View) throws NoSuchMethodException there.
    val bind = T::class.java.getMethod("bind", View::class.java)
    return viewBinding { bind.invoke(null, it) as T }
}

/**
 * Binding of a custom view's own content: [bind] gets the view itself, on the first read.
 */
fun <T : ViewBinding> View.viewBinding(bind: (View) -> T): ReadOnlyProperty<Any?, T> =
    ViewBindingDelegate { bind(this) }

/**
 * Binding of a fragment's view, made on the first read while the view exists; null before the
 * view is made and after it is destroyed.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T?> =
    object : FragmentViewBindingDelegate<Fragment, T>({ view?.let(bind) }) {}

/**
 * The same, with the binding made by the static bind(View) of the binding class [T].
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T?> {
    // Same lookup as the activity version. The bound value is null while the fragment has no view.
    val bind = T::class.java.getMethod("bind", View::class.java)
    return viewBinding { bind.invoke(null, it) as T }
}
