/*
 * Adapts a lambda to a LiveData Observer; equality and hash follow the lambda, so wrappers of the
 * same function compare equal.
 */
package com.talvaro.podcast.ui.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 一个代理包装的 Observer
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Observers without a function delegate never match.
        return other is Observer<*> && function == ((other as? FunctionAdapter)?.functionDelegate)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
