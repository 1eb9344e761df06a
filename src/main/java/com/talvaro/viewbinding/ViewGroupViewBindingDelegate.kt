package com.talvaro.viewbinding

import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of a custom view group that inflates its own layout, made by [factory] and kept: on
 * the first read, or at once when [lazy] is false (the view's children then exist as soon as it is
 * constructed).
 */
class ViewGroupViewBindingDelegate<T : ViewBinding>(lazy: Boolean, private val factory: () -> ViewBinding) :
    ReadOnlyProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    private var binding: T? = if (lazy) null else factory() as T

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        binding ?: (factory() as T).also { binding = it }
}
