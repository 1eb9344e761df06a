package com.talvaro.viewbinding

import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of an activity's content view, made by [factory] on the first read (after
 * setContentView) and kept for the activity's life.
 */
class ActivityViewBindingDelegate<T : ViewBinding>(private val factory: () -> ViewBinding) : ReadOnlyProperty<Any?, T> {
    private var binding: T? = null

    /**
     * The cast to T is unchecked, so a factory returning another binding type fails only where the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        binding ?: (factory() as T).also { binding = it }
}
