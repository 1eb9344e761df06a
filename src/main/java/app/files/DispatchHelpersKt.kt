@file:JvmName("DispatchHelpersKt")

package app.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs block on the IO dispatcher (callers use it for disk and database work) and suspends the
 * caller until it finishes.
 */
suspend fun <T> withIoDispatcher(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

/**
 * Same as withIoDispatcher, but runs block on the main dispatcher (callers use it to touch
 * LiveData and views).
 */
suspend fun <T> withMainDispatcher(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
