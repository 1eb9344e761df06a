@file:JvmName("ViewHolderBindingKt")

package com.talvaro.viewbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binding of a view holder's item view, made by [bind] on the first read and kept.
 */
fun <T : ViewBinding> RecyclerView.ViewHolder.viewBinding(bind: (View) -> T): ReadOnlyProperty<RecyclerView.ViewHolder, T> {
    // itemView is fixed for a holder's life, so binding once and reusing the result across
    // recycles is enough.
    var binding: T? = null
    return ReadOnlyProperty { holder, _ -> binding ?: bind(holder.itemView).also { binding = it } }
}
