/*
 * Runs a blocking block inside a coroutine on the caller's chosen context. An interrupt during the
 * call becomes a CancellationException.
 */
package coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

const val WORKING = 0
const val PENDING = 1
const val INTERRUPTING = 2
const val INTERRUPTED = 3

private fun <T> runBlockingInterruptible(context: CoroutineContext, block: () -> T): T {
    try {
        val contextThreadLocals = ThreadStates.capture(context)
        val callback = InterruptCallback(contextThreadLocals)
        // The callback is started before the block and disposed in finally, whether the block
        // returns or throws.
        callback.start()
        return try {
            block()
        } finally {
            callback.dispose()
        }
    } catch (e: InterruptedException) {
        // The interrupt is rethrown as cancellation, with the original kept as cause.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(
            e
        )
    }
}

public suspend fun <T> runInterruptible(
    context: CoroutineContext = EmptyCoroutineContext,
    block: () -> T
): T = withContext(context) { runBlockingInterruptible(coroutineContext, block) }
