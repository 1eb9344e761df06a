package app.files;

import Jg.NotNull;

import Xd.Function0;

public final class LazyKt {
    @NotNull
    public static final <T> SynchronizedLazy<T> lazy(@NotNull Function0<? extends T> initializer) {
        // Returns a SynchronizedLazy wrapping the initializer.
        return new SynchronizedLazy(initializer);
    }

}
