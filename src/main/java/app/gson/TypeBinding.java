/*
 * Pairs a target Type with the deserializer object its subclasses return from getFactory.
 */
package app.gson;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;

public abstract class TypeBinding {
    @NotNull
    public abstract Type getType();

    @NotNull
    public abstract Object getFactory();
}
