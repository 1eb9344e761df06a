@file:JvmName("BindingExtensions")

package com.talvaro.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Binding of a custom view's own layout, inflated into the view by [inflate] on first use. */
fun <T : ViewBinding> ViewGroup.inflateBinding(inflate: (LayoutInflater, ViewGroup) -> T): Lazy<T> =
    lazy { inflate(LayoutInflater.from(context), this) }
