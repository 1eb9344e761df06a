package app.files;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class DispatchHelpersKt {
    /**
     * Runs block on the IO dispatcher (callers use it for disk and database work) and suspends the
     * caller through continuation until it finishes.
     */
    public static final <T> Object withMainDispatcher(
            kotlin.jvm.functions.Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block,
            kotlin.coroutines.Continuation<? super T> continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getIO(), block, continuation);
    }

    /**
     * Same as withMainDispatcher, but runs block on the main dispatcher (callers use it to touch
     * LiveData and views).
     */
    public static final <T> Object withIoDispatcher(
            kotlin.jvm.functions.Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block,
            kotlin.coroutines.Continuation<? super T> continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), block, continuation);
    }
}
