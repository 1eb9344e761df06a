package app.files;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * A lazy value that can also be written: the first read runs the initializer (unless a value was
 * written before), a write replaces the value. Used as a property delegate.
 */
public final class MutableLazy<T> {
    private Function0<? extends T> initializer;
    private T value;
    private boolean initialized;

    /**
     * The initializer runs at most once, and never if a value is written before the first read.
     */
    public MutableLazy(@NotNull Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    public synchronized T getValue(Object thisRef, @NotNull KProperty<?> property) {
        // The flag is kept separately from value, so an initializer that returns null still counts
        // as done.
        if (!initialized) {
            value = initializer.invoke();
            initialized = true;
            // Dropping the initializer releases whatever it captured once it is no longer needed.
            initializer = null;
        }
        return value;
    }

    public synchronized void setValue(Object thisRef, @NotNull KProperty<?> property, T value) {
        this.value = value;
        this.initialized = true;
        // A write marks the value initialized, so a later read never runs the initializer.
        this.initializer = null;
    }
}
