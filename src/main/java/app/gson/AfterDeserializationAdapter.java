/*
 * Wraps another Gson adapter so that, after it builds an object, each listed method is called on
 * that object in list order. If reading yields null, for example from a JSON null, the methods are
 * skipped. Writing goes straight to the wrapped adapter, so the methods never run on output.
 */
package app.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public final class AfterDeserializationAdapter<T> extends TypeAdapter<T> {
    @NotNull
    public final TypeAdapter<T> delegate;
    @NotNull
    public final List<Method> afterMethods;

    public AfterDeserializationAdapter(@NotNull TypeAdapter<T> originalTypeAdapter, @NotNull List<Method> methods) {
        Intrinsics.checkNotNullParameter(originalTypeAdapter, "originalTypeAdapter");
        Intrinsics.checkNotNullParameter(methods, "methods");
        delegate = originalTypeAdapter;
        afterMethods = methods;
    }
    @Override
    public T read(@Nullable JsonReader reader) throws IOException {
        try {
            T t = delegate.read(reader);
            if (t != null) {
                for (Method method : afterMethods) {
                    // Each call passes no arguments, so a listed method that declares parameters
                    // fails here with IllegalArgumentException. An exception thrown inside a
                    // method arrives wrapped in InvocationTargetException and is rethrown as it
                    // is.
                    method.invoke(t);
                }
            }
            return t;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(@Nullable JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    // Rethrows any exception unchanged, including checked reflection exceptions
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is unchecked and erased, so the throwable leaves unchanged and never returns;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (E) thrown;
    }
}
