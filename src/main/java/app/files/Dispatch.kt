package app.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin form of DispatchHelpersKt.withMainDispatcher (a Java static that Kotlin cannot call with
 * a suspend lambda): runs block on the same dispatcher, IO, and returns its result.
 */
suspend fun <T> withMainDispatcher(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.IO, block)
