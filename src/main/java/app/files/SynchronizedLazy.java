package app.files;

import java.util.Objects;

/**
 * Holds a value produced once by the initializer; getValue and setValue share the instance lock,
 * so concurrent first reads run the initializer only once.
 */
public final class SynchronizedLazy<T> {
    public static final Uninitialized UNINITIALIZED = new Uninitialized();

    public final Xd.a_2<T> initializer;

    public Object value;

    public SynchronizedLazy(Xd.a_2<? extends T> initializer) {
        this.initializer = (Xd.a_2<T>) initializer;
        value = UNINITIALIZED;
    }

    public final synchronized T getValue(Object thisRef, ie.o_2<?> property) {
        // A setValue call before the first read replaces the marker, so the initializer then never
        // runs.
        if (Objects.equals(value, UNINITIALIZED)) {
            // 未初始化
            value = initializer.invoke();
        }
        return (T) value;
    }

    public final synchronized void setValue(Object thisRef, ie.o_2<?> property, T value) {
        this.value = value;
    }

    // Marker stored in value until the initializer has run.
    public static final class Uninitialized {
        public Uninitialized() {}
    }
}
