package com.talvaro.viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of a fragment, dialog fragment or custom view, made by [factory] on the first read (at
 * once when [lazy] is false) and kept. A null result (a fragment without a view) is not kept, so
 * the next read tries again; a fragment's binding is dropped when its view is destroyed, so a new
 * view gets a new binding.
 */
class ViewBindingProperty<in R, T> @JvmOverloads constructor(
    lazy: Boolean = true,
    private val factory: () -> T,
) : ReadOnlyProperty<R, T> {
    private var binding: T? = if (lazy) null else factory()

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        binding?.let { return it }
        val value = factory()
        // A null result is returned without being cached, so a fragment read before its view
        // exists tries again later.
        if (value == null) return value
        if (thisRef is Fragment) {
            val lifecycle = thisRef.viewLifecycleOwnerLiveData.value?.lifecycle
            // If there is no view lifecycle yet or it is destroyed, nothing would clear the cache,
            // so the value is returned uncached.
            if (lifecycle == null || lifecycle.currentState == Lifecycle.State.DESTROYED) return value
            // Clears the cache when the view is destroyed, so the next view's first read makes a
            // fresh binding.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
        }
        binding = value
        return value
    }
}
