package app.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds two Gson instances built on first use: a plain one and one with all bindings and
 * factories.
 */
public final class Gsons {
    @NotNull
    public static final Gsons INSTANCE = new Gsons();
    /**
     * Each binding is registered for its exact type only, so subclasses read inside the bindings
     * bypass them.
     */
    @NotNull
    public static final List<TypeBinding> adapters = CollectionsKt.listOf(StreamEventTypeAdapter.INSTANCE, ResponseEventTypeAdapter.INSTANCE, PluginTypeAdapter.INSTANCE, ContentTypeAdapter.INSTANCE, HttpHandlerTypeAdapter.INSTANCE, PluginConfigTypeAdapter.INSTANCE);
    /**
     * Kotlin's default lazy is synchronized, so each instance is built once even across threads.
     */
    @NotNull
    public static final Lazy factoriesLazy = LazyKt.lazy(Gsons::createFactories);
    @NotNull
    public static final Lazy adapterGsonLazy = LazyKt.lazy(Gsons::createGson);
    @NotNull
    public static final Lazy gsonLazy = LazyKt.lazy(Gsons::createPlainGson);

    public static final Gson createPlainGson() {
        return new Gson();
    }

    // Gson with the Exclude strategy, all type bindings and the adapter factories
    public static final Gson createGson() {
        // The exclusion strategy applies to both serialization and deserialization.
        GsonBuilder builder = new GsonBuilder().setExclusionStrategies(new GsonsExclusionStrategy());
        for (TypeBinding binding : adapters) {
            builder.registerTypeAdapter(binding.getType(), binding.getFactory());
        }
        // The factories are added after the bindings. Each factory's delegate skips only itself,
        // so a type marked both ways gets both wrappers stacked.
        Iterator<TypeAdapterFactory> iterator = INSTANCE.getFactories().iterator();
        while (iterator.hasNext()) {
            builder.registerTypeAdapterFactory(iterator.next());
        }
        return builder.create();
    }

    public static final ArrayList<TypeAdapterFactory> createFactories() {
        // List order sets the order in which the factories are registered.
        return CollectionsKt.arrayListOf(new TypeAdapterFactory[]{new AsStringFactory(), new AfterDeserializationFactory()});
    }

    // A default Gson without the registered bindings and factories
    @NotNull
    public final Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }

    /**
     * Built on first call together with the factories.
     */
    public final Gson getAdapterGson() {
        return (Gson) adapterGsonLazy.getValue();
    }

    public final ArrayList<TypeAdapterFactory> getFactories() {
        return (ArrayList) factoriesLazy.getValue();
    }

    /**
     * Never skips whole classes; only fields marked Exclude are skipped.
     */
    public static final class GsonsExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            // Null attributes count as not excluded.
            Annotation annotation = fieldAttributes != null ? fieldAttributes.getAnnotation(Exclude.class) : null;
            return annotation != null;
        }
    }

}
