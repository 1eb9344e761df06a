/*
 * Adds Lifecycle helpers: a check that the state is at least resumed, and functions that register
 * an observer running a block on destroy or stop, called on the main thread.
 */
package com.talvaro.podcast.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期至少处于[Lifecycle.State.RESUMED]
 */
val Lifecycle.isResumed: Boolean
    get() {
        return currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

@MainThread
fun Lifecycle.runOnDestroy(block: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            block()
        }
    })
}

@MainThread
fun Lifecycle.runOnStop(block: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        // The observer is never removed, so the block runs on every stop, not only the first.
        override fun onStop(owner: LifecycleOwner) {
            block()
        }
    })
}
