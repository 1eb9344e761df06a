/*
 * Turns the asynchronous controller build into a suspending call, and swaps a stored coroutine job
 * after cancelling the one before it.
 */
package app.media.playback

import androidx.media3.session.MediaController
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun MediaController.Builder.awaitFuture(): MediaController =
    suspendCancellableCoroutine { cont ->
        val future = buildAsync()
        future.addListener(
            {
                // A cancelled future cancels the waiting coroutine instead of calling get, which
                // would throw.
                if (future.isCancelled) {
                    cont.cancel()
                } else {
                    try {
                        cont.resume(future.get())
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                    }
                }
            },
            Runnable::run,
        )
        // Cancelling the coroutine also cancels the pending build, with interruption allowed.
        cont.invokeOnCancellation { future.cancel(true) }
    }

// Cancels the job held in jobRef and starts block on the main thread in its place.
fun CoroutineScope.launchReplacing(
    jobRef: KMutableProperty0<Job?>,
    block: suspend () -> Unit,
) {
    jobRef.get()?.cancel()
    // Main.immediate runs the block at once, without redispatching, when the caller is already on
    // the main thread.
    jobRef.set(launch(Dispatchers.Main.immediate) { block() })
}
