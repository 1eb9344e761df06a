/*
 * Provides a static factory that wraps the given initializer in a new SynchronizedLazy instance.
 */
package app.files;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public final class LazyKt {
    @NotNull
    public static final <T> SynchronizedLazy<T> lazy(@NotNull Function0<? extends T> initializer) {
        return new SynchronizedLazy(initializer);
    }

}
