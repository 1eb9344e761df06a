/*
 * Gives Java callers a static factory for MutableLazy delegates; each call wraps the initializer
 * in a new instance.
 */
package app.files;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class MutableLazyKt {
    private MutableLazyKt() {
    }

    /** A writable lazy value (see MutableLazy). */
    @NotNull
    public static <T> MutableLazy<T> mutableLazy(@NotNull Function0<? extends T> initializer) {
        return new MutableLazy<>(initializer);
    }
}
