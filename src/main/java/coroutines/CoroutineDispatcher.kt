/*
 * Base for dispatchers that decide on which thread a coroutine resumes. interceptContinuation
 * wraps every continuation in a DispatchedContinuation bound to this dispatcher, and
 * releaseInterceptedContinuation relies on getting that same type back. Subclasses supply
 * dispatch. limitedParallelism wraps the dispatcher so that at most the given number of blocks run
 * at once.
 */
package coroutines

import coroutines.internal.DispatchedContinuation
import coroutines.internal.LimitedDispatcher
import coroutines.internal.checkParallelism
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {
    /**
     * Polymorphic key: looking it up yields the context's interceptor only when that interceptor
     * is a CoroutineDispatcher, otherwise null.
     */
    @ExperimentalStdlibApi
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
        ContinuationInterceptor,
        { it as? CoroutineDispatcher }
    )

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Defaults to true, so every resumption goes through dispatch unless a subclass overrides it.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    @ExperimentalCoroutinesApi
    public open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        // The limit is checked before wrapping; the wrapper delegates to this dispatcher.
        return LimitedDispatcher(this, parallelism)
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated(
        message = "Operator '+' on two CoroutineDispatcher objects is meaningless. " +
                "CoroutineDispatcher is a coroutine context element and `+` is a set-sum operator for coroutine contexts. " +
                "The dispatcher to the right of `+` just replaces the dispatcher to the left.",
        level = DeprecationLevel.ERROR
    )
    /**
     * Kept only so that misuse fails at compile time; if ever called, it returns the right-hand
     * dispatcher.
     */
    public operator fun plus(other: CoroutineDispatcher): CoroutineDispatcher = other

    @InternalCoroutinesApi
    public open fun dispatchYield(context: CoroutineContext, block: Runnable): Unit =
        dispatch(context, block)

    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    public final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        /*
         * Unconditional cast is safe here: we only return DispatchedContinuation from interceptContinuation.
         */
        val dispatched = continuation as DispatchedContinuation<*>
        // The cast cannot fail for continuations this dispatcher produced, since
        // interceptContinuation returns only DispatchedContinuation.
        dispatched.release()
    }

    override fun toString(): String = "$classSimpleName@$hexAddress"
}
