package com.talvaro.viewbinding

import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binding of a view holder or a custom view, made by [factory] and then kept. It is made on the
 * first read, or at once when [lazy] is false (a view that inflates its own layout in its
 * constructor, whether or not the binding is read).
 */
class ViewBindingDelegate<T : ViewBinding> @JvmOverloads constructor(
    lazy: Boolean = true,
    private val factory: () -> T,
) : ReadOnlyProperty<Any?, T> {
    /**
     * With lazy false, factory runs when the delegate is made, so the views it binds must already
     * exist.
     */
    private var binding: T? = if (lazy) null else factory()

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        binding ?: factory().also { binding = it }
}
