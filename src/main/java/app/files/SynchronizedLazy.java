/*
 * Computes a value once on first read and lets it be replaced later. Reads and writes are
 * synchronized on the instance. getValue and setValue take Kotlin property-delegate parameters but
 * do not use them.
 */
package app.files;

import java.util.Objects;

public final class SynchronizedLazy<T> {
    public static final Uninitialized UNINITIALIZED = new Uninitialized();

    public final kotlin.jvm.functions.Function0<T> initializer;

    public Object value;

    public SynchronizedLazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        this.initializer = (kotlin.jvm.functions.Function0<T>) initializer;
        value = UNINITIALIZED;
    }

    public final synchronized T getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        // A shared marker object, not null, means "not yet computed". A null result is therefore
        // cached and not recomputed, and a setValue before the first read means the initializer
        // never runs.
        if (Objects.equals(value, UNINITIALIZED)) {
            // 未初始化
            value = initializer.invoke();
        }
        return (T) value;
    }

    public final synchronized void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, T value) {
        this.value = value;
    }

    // Marker stored in value until the initializer has run.
    public static final class Uninitialized {
        public Uninitialized() {}
    }
}
