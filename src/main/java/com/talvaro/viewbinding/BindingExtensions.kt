@file:JvmName("BindingExtensions")

package com.talvaro.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/** Binding of a fragment's view by [bind]; null while the fragment has no view (see [FragmentViewBindingDelegate]). */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T?> =
    object : FragmentViewBindingDelegate<Fragment, T>({ view?.let(bind) }) {}

/** Binding of a view holder's item view, made on first use. */
fun <T : ViewBinding> RecyclerView.ViewHolder.viewBinding(bind: (View) -> T): Lazy<T> = lazy { bind(itemView) }

/** Binding of a custom view's own layout, inflated into the view by [inflate] on first use. */
fun <T : ViewBinding> ViewGroup.inflateBinding(inflate: (LayoutInflater, ViewGroup) -> T): Lazy<T> =
    lazy { inflate(LayoutInflater.from(context), this) }
