@file:JvmName("BindingExtensions")

package com.talvaro.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of a view holder's item view, made on first use. */
fun <T : ViewBinding> RecyclerView.ViewHolder.viewBinding(bind: (View) -> T): Lazy<T> = lazy { bind(itemView) }

/** Binding of a custom view's own layout, inflated into the view by [inflate] on first use. */
fun <T : ViewBinding> ViewGroup.inflateBinding(inflate: (LayoutInflater, ViewGroup) -> T): Lazy<T> =
    lazy { inflate(LayoutInflater.from(context), this) }
