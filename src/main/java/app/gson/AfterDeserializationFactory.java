/*
 * Gson factory that, for each requested type, scans the raw class's own declared methods for the
 * AfterDeserialization marker. When any are found it wraps the next adapter in an
 * AfterDeserializationAdapter; otherwise it returns that next adapter as it is. Inherited methods
 * are not scanned, because getDeclaredMethods lists only the class's own methods. The found
 * methods keep the order getDeclaredMethods gives, which is not defined, so hooks should not rely
 * on running in a set order.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AfterDeserializationFactory implements TypeAdapterFactory {
    @NotNull
    @Override
    public <T> TypeAdapter<T> create(@NotNull Gson gson, @Nullable TypeToken<T> type) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        // The delegate is looked up for every type, even ones without hooks; passing this skips
        // this factory, so the wrapper never wraps itself.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        List<Method> afterMethods = findAfterMethods(type != null ? type.getRawType() : null);
        if (afterMethods == null || afterMethods.isEmpty()) {
            Intrinsics.checkNotNull(delegate);
            return delegate;
        }
        Intrinsics.checkNotNull(delegate);
        return new AfterDeserializationAdapter<>(delegate, afterMethods);
    }

    public final List<Method> findAfterMethods(Class<?> type) {
        if (type == null) {
            return null;
        }
        Method[] methods = type.getDeclaredMethods();
        Intrinsics.checkNotNullExpressionValue(methods, "getDeclaredMethods(...)");
        ArrayList<Method> list = new ArrayList<>();
        for (Method method : methods) {
            if (method.isAnnotationPresent(AfterDeserialization.class)) {
                list.add(method);
            }
        }
        for (Method method2 : list) {
            // Lets private and package-private hooks be invoked later without an
            // IllegalAccessException.
            method2.setAccessible(true);
        }
        return list;
    }
}
