package com.talvaro.viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 *
 * 用法: 将 ViewBinding 实例作为委托值提供给 Fragment 实例
 *
 * 使用本类须知:
 * 1. Binding 实例在首次取值时由 viewBindingProvider 创建, 并缓存在本委托中.
 * 2. Fragment 视图生命周期的 onDestroy() 对应于本 Binding 实例的释放.
 * 3. 视图生命周期尚不可用或已销毁时, getValue() 返回 null.
 *
 * */
abstract class FragmentViewBindingDelegate<R : Fragment, T : ViewBinding>(
    private val viewBindingProvider: () -> T?
) : ReadOnlyProperty<R, T?> {
    private var binding: T? = null

    /**
     * The binding is cached until the view lifecycle's onDestroy clears it, so later reads skip
     * the lifecycle checks.
     */
    override fun getValue(thisRef: R, property: KProperty<*>): T? {
        if (binding != null) {
            return binding
        }
        // viewLifecycleOwner throws while the Fragment has no view; null is returned and the
        // provider is not called.
        val lifecycleOwner = try {
            thisRef.viewLifecycleOwner.lifecycle
        } catch (exception: Exception) {
            //视图生命周期方法会抛异常 getValue() 返回 null， 之后闭包提供
            // binding 实例时不会执行.
            exception.printStackTrace()
            return null
        }
        // An observer added to a destroyed lifecycle never gets onDestroy, so a binding made now
        // would never be cleared.
        if (lifecycleOwner.currentState == Lifecycle.State.DESTROYED) {
            return null
        }

        // A null result is not cached, so the next read tries again.
        val localBinding = viewBindingProvider() ?: return null
        binding = localBinding

        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        }
        lifecycleOwner.addObserver(observer)
        return binding
    }
}
